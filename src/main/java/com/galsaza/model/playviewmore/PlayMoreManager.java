package com.galsaza.model.playviewmore;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.AlbumInfo;
import com.galsaza.view.pagesmsccenter.moreactions.TrackFavoriteManager;

/**
 * The more-options actions that leave the popup: searching the playing track's artist or album
 * in a music app, and adding it to the source's playlist.
 */
public class PlayMoreManager {
    private static final PlayMoreManager INSTANCE = new PlayMoreManager();

    public static PlayMoreManager getInstance() {
        return INSTANCE;
    }

    public void showArtist(String source) {
        startMusicSearch(MediaStore.INTENT_ACTION_MEDIA_SEARCH, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE, MediaStore.EXTRA_MEDIA_ARTIST, albumInfo().artist);
    }

    public void showAlbum(String source) {
        startMusicSearch(MediaStore.INTENT_ACTION_MEDIA_SEARCH, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE, MediaStore.EXTRA_MEDIA_ALBUM, albumInfo().album);
    }

    public void addToPlaylist(String source) {
        TrackFavoriteManager.change(TrackFavoriteManager.PLAYLIST, source, WAApplication.instance.currentDevice, true);
    }

    private static AlbumInfo albumInfo() {
        return WAApplication.instance.currentDevice.devInfoExt.albumInfo;
    }

    /** Asks a music app to search (or play from a search for) the value; false when none can. */
    public static boolean startMusicSearch(String action, String focus, String extra, String value) {
        Intent intent = new Intent(action)
                .putExtra(MediaStore.EXTRA_MEDIA_FOCUS, focus)
                .putExtra(extra, value)
                .putExtra(SearchManager.QUERY, value)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            WAApplication.instance.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("PlayMoreManager", "no music app to search " + value);
            return false;
        }
    }
}
