package org.teleal.cling.c.a.a.z;

/**
 * Track-source checks.
 */
public class b_2 {

    /** True for a TuneIn track source. */
    public static boolean k(String source) {
        return source != null && source.contains("TuneIn");
    }
}
