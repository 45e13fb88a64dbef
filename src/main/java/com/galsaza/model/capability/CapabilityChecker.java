package com.galsaza.model.capability;

/**
 * Reads single features out of a device's capability mask.
 */
public class CapabilityChecker {

    /** Whether bit n of the capability mask is set. */
    public static boolean supports(DeviceCapability capability, int n) {
        return ((capability.capability >>> n) & 1) == 1;
    }
}
