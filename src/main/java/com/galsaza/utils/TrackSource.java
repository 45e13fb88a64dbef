package com.galsaza.utils;

/**
 * Track-source checks.
 */
public class TrackSource {

    /** True for a TuneIn track source. */
    public static boolean isTuneIn(String source) {
        return source != null && source.contains("TuneIn");
    }
}
