/*
 * Immutable holder of the three masks a device reports; CapabilityChecker reads single bits of
 * capability.
 */
package com.galsaza.model.capability;

/**
 * The capability masks a device reports.
 */
public class DeviceCapability {
    public final int capability;
    public final int plm_support;
    public final int streams;

    public DeviceCapability(int capability, int plm_support, int streams) {
        this.capability = capability;
        this.plm_support = plm_support;
        this.streams = streams;
    }
}
