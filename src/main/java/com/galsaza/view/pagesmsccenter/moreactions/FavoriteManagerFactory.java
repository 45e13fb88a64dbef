package com.galsaza.view.pagesmsccenter.moreactions;

/**
 * Chooses the more-options actions for a track source.
 */
public class FavoriteManagerFactory {

    public static FavoriteActionHandler create(String source, boolean isAlexaOrPandora) {
        return new TrackFavoriteManager(source, isAlexaOrPandora);
    }
}
