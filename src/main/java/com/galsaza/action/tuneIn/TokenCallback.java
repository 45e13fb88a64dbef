package com.galsaza.action.tuneIn;

/**
 * Whether the TuneIn tokens reached the device.
 */
public interface TokenCallback {
    void onError();

    void onSuccess();
}
