/*
 * Implements the more-options actions for one track source. The playing track is read from the
 * device's album info as a "title|artist|album" string. Favourite and my-music membership are
 * string sets in the "play_more_lists" preferences, under keys of the form list:source. Each
 * action does its work synchronously and then hands the result to deliver, which posts it to the
 * main looper. Until setDevice is called the track is null, so every track action fails.
 */
package com.galsaza.view.pagesmsccenter.moreactions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AlbumInfo;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.playviewmore.PlayMoreManager;
import com.galsaza.model.playviewmore.PresetInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Favourites, my music and the playlist are lists of tracks ("title|artist|album") kept per
 * source in SharedPreferences. Alexa and Pandora allow only preset, alarm and sleep.
 */
public class TrackFavoriteManager implements FavoriteActionHandler {
    public static final String FAVORITES = "favorites";
    public static final String MY_MUSIC = "mymusic";
    public static final String PLAYLIST = "playlist";

    private final String source;
    private final boolean alexaOrPandora;
    /**
     * Bound to the main looper whatever thread builds the manager, so deliver always reaches
     * callbacks on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DeviceItem deviceItem;

    TrackFavoriteManager(String source, boolean alexaOrPandora) {
        this.source = source;
        this.alexaOrPandora = alexaOrPandora;
    }

    @Override
    public void setDevice(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }

    @Override
    public boolean[] getEnabledItems() {
        // Nine flags in the order FavoriteActionHandler lists; for Alexa or Pandora only indexes 6
        // to 8 (preset, alarm, sleep) are true, otherwise all nine are.
        boolean[] enabled = new boolean[9];
        for (int i = 0; i < enabled.length; i++) {
            enabled[i] = !alexaOrPandora || i >= 6;
        }
        return enabled;
    }

    @Override
    public void loadInfo(FavoriteCallback callback) {
        // Success carries true only to say that a track exists; no track gives onFailure.
        deliver(callback, track(deviceItem) != null, true);
    }

    @Override
    public void checkFavorite(FavoriteCallback callback) {
        // Without a track the check fails rather than reporting that the track is not in the list.
        deliver(callback, track(deviceItem) != null, contains(FAVORITES));
    }

    @Override
    public void checkMyMusic(FavoriteCallback callback) {
        deliver(callback, track(deviceItem) != null, contains(MY_MUSIC));
    }

    @Override
    public void addFavorite(FavoriteCallback callback) {
        // change stores the list with apply, so the preference write may finish after the callback
        // is posted.
        deliver(callback, change(FAVORITES, source, deviceItem, true), true);
    }

    @Override
    public void removeFavorite(FavoriteCallback callback) {
        deliver(callback, change(FAVORITES, source, deviceItem, false), true);
    }

    @Override
    public void addToMyMusic(FavoriteCallback callback) {
        deliver(callback, change(MY_MUSIC, source, deviceItem, true), true);
    }

    @Override
    public void removeFromMyMusic(FavoriteCallback callback) {
        deliver(callback, change(MY_MUSIC, source, deviceItem, false), true);
    }

    /** Asks a music app to play radio from the track's artist. */
    @Override
    public void playTrackRadio(FavoriteCallback callback) {
        // Checked first because the artist below is read from the album info, which is missing
        // when there is no track.
        if (track(deviceItem) == null) {
            deliver(callback, false, false);
            return;
        }
        boolean started = PlayMoreManager.startMusicSearch(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH,
                MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE, MediaStore.EXTRA_MEDIA_ARTIST, deviceItem.devInfoExt.albumInfo.artist);
        // A search that did not start fails; one that started succeeds with true.
        deliver(callback, started, started);
    }

    /** Preset slots 1-6; a tap stores the source in that slot on the device. */
    @Override
    public void showPreset(Activity activity, View anchor, String songLink, String name) {
        LinearLayout slots = new LinearLayout(activity);
        slots.setOrientation(LinearLayout.VERTICAL);
        slots.setBackgroundColor(0xFFFFFFFF);
        PopupWindow popup = new PopupWindow(slots, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int slot = 1; slot <= 6; slot++) {
            TextView row = new TextView(activity);
            row.setText("Preset " + slot);
            row.setPadding(48, 32, 48, 32);
            // slot changes on each pass of the loop, so the lambda captures this effectively final
            // copy; tapping row 3 sends "setPreset:3:...".
            int number = slot;
            row.setOnClickListener(v -> {
                // The popup closes before the request goes out, so a failure is seen only as a
                // toast.
                popup.dismiss();
                DeviceActions.sendCommand(deviceItem, "setPreset:" + number + ":" + DeviceActions.encode(name) + ":" + DeviceActions.encode(songLink), new DeviceActions.ResultCallback() {
                    @Override
                    public void onSuccess(String body) {
                        PresetInfo info = new PresetInfo();
                        info.name = name;
                        info.searchUrl = songLink;
                        // The store keeps one PresetInfo per device, so each successful slot
                        // replaces the previous entry whatever its number.
                        PresetInfoStore.getInstance().put(deviceItem.uuid, info);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        WAApplication.instance.showToast(activity, true, "Preset " + number + " failed");
                    }
                });
            });
            slots.addView(row);
        }
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** The playing track as its lists keep it, or null when the device plays none. */
    static String track(DeviceItem deviceItem) {
        AlbumInfo info = deviceItem == null ? null : deviceItem.devInfoExt.albumInfo;
        // For title "A", artist "B" and album "C" this gives "A|B|C"; a null artist or album is
        // concatenated as the text "null".
        return info == null || TextUtils.isEmpty(info.title) ? null : info.title + "|" + info.artist + "|" + info.album;
    }

    /** Adds the playing track to, or removes it from, the source's list; false without a track. */
    public static boolean change(String list, String source, DeviceItem deviceItem, boolean add) {
        String track = track(deviceItem);
        if (track == null) {
            return false;
        }
        // Copied into a new set because the set that getStringSet returns must not be modified;
        // for list "favorites" and source "x" the key is "favorites:x".
        Set<String> tracks = new HashSet<>(prefs().getStringSet(list + ":" + source, new HashSet<>()));
        if (add) {
            tracks.add(track);
        } else {
            tracks.remove(track);
        }
        prefs().edit().putStringSet(list + ":" + source, tracks).apply();
        // Returns true even when the track was already in the list, or already absent from it.
        return true;
    }

    private boolean contains(String list) {
        // Reads the same list:source key that change writes.
        return prefs().getStringSet(list + ":" + source, new HashSet<>()).contains(track(deviceItem));
    }

    private static SharedPreferences prefs() {
        return WAApplication.instance.getSharedPreferences("play_more_lists", Context.MODE_PRIVATE);
    }

    /** Succeeds with the value, or fails, on the main thread. */
    private void deliver(FavoriteCallback callback, boolean succeeded, boolean value) {
        // Posting rather than calling directly keeps results asynchronous, even when the action
        // ran on the main thread.
        mainHandler.post(() -> {
            if (succeeded) {
                callback.onSuccess(value);
            } else {
                callback.onFailure();
            }
        });
    }
}
