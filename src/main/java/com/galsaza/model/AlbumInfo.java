/*
 * Track fields default to empty text, and getSourceType also maps a null sourceType to empty so
 * callers can test it directly.
 */
package com.galsaza.model;

/**
 * The playing track.
 */
public class AlbumInfo {
    public String title = "";
    public String album = "";
    public String artist = "";
    public int quality;
    public String ArtistId = "";
    public String AlbumId = "";
    public String sourceType = "";

    public String getSourceType() {
        return sourceType == null ? "" : sourceType;
    }
}
