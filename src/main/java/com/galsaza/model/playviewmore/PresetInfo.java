/*
 * Values a preset or alarm keeps to replay the current source. Counters are held as strings with
 * defaults of track number 0, last play index 1, current page 0 and total pages 0, and text fields
 * start empty rather than null.
 */
package com.galsaza.model.playviewmore;

/**
 * What a device's preset and alarm need to play the current source again.
 */
public class PresetInfo {
    public String name = "";
    public String searchUrl = "";
    public String albumInfos = "";
    public String trackNumber = "0";
    public String lastPlayIndex = "1";
    public String currentPage = "0";
    public String totalPages = "0";
    public String userId = "";

    public String getName() {
        return name;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getAlbumInfos() {
        return albumInfos;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public String getLastPlayIndex() {
        return lastPlayIndex;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public String getUserId() {
        return userId;
    }
}
