package com.galsaza.view.pagesmsccenter.moreactions;

import android.app.Activity;
import android.view.View;

import com.galsaza.model.DeviceItem;

/**
 * The more-options actions on the playing track of one source.
 */
public interface FavoriteActionHandler {
    void setDevice(DeviceItem deviceItem);

    /** Which rows the source allows: favourite, playlist, my music, artist, album, radio, preset, alarm, sleep. */
    boolean[] getEnabledItems();

    /** Fails when the device plays no track. */
    void loadInfo(FavoriteCallback callback);

    void checkFavorite(FavoriteCallback callback);

    void checkMyMusic(FavoriteCallback callback);

    void addFavorite(FavoriteCallback callback);

    void removeFavorite(FavoriteCallback callback);

    void addToMyMusic(FavoriteCallback callback);

    void removeFromMyMusic(FavoriteCallback callback);

    void playTrackRadio(FavoriteCallback callback);

    void showPreset(Activity activity, View anchor, String songLink, String name);
}
