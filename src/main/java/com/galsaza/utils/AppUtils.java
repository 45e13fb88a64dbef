package com.galsaza.utils;

/**
 * Choices of this build of the app.
 */
public class AppUtils {

    /** A TuneIn station shows "TuneIn" where a track shows its artist. */
    public static boolean showTuneInAsArtist() {
        return true;
    }
}
