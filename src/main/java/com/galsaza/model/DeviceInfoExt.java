/*
 * Holds what a device plays, with getters that turn null strings into empty ones so the source
 * checks never see null. The checks match substrings of the track source case-sensitively, so any
 * source containing "Spotify" counts.
 */
package com.galsaza.model;

/**
 * What a device is playing: the track and the source it comes from.
 */
public class DeviceInfoExt {
    public AlbumInfo albumInfo = new AlbumInfo();
    public String dlnaTrackSource = "";
    public String dlnaPlayMedium = "";

    public String getDlnaTrackSource() {
        return dlnaTrackSource == null ? "" : dlnaTrackSource;
    }

    public String getDlnaPlayMedium() {
        return dlnaPlayMedium == null ? "" : dlnaPlayMedium;
    }

    public boolean isSpotifyPlay() {
        return getDlnaTrackSource().contains("Spotify");
    }

    public boolean isAlexaOrPandora() {
        return getDlnaTrackSource().contains("Alexa") || getDlnaTrackSource().contains("Pandora");
    }
}
