/*
 * Builds and shows a bottom popup of actions for the track playing on the app's current device,
 * with rows for favorite, playlist, my-music, artist, album, track radio, preset, alarm and sleep
 * timer. showForDevice picks a FavoriteActionHandler for the device's track source and reads from
 * it which rows it enables. It then asks that handler to load info, and on success starts four
 * lookups: favorite state, stored preset, my-music state and sleep duration. The first three share
 * the pendingCount counter, and whichever finishes last calls showPopup. showPopup rebuilds the
 * rows through setStatus and buildMoreItems, shows the window and starts a countdown that writes
 * the remaining sleep time into a tagged row. Clicking a row dispatches to the matching handler
 * call and always closes the menu.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skin.SkinText;
import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.model.DeviceInfoExt;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.capability.CapabilityChecker;
import com.galsaza.model.capability.DeviceCapability;
import com.galsaza.model.playviewmore.PlayMoreItem;
import com.galsaza.model.playviewmore.PlayMoreManager;
import com.galsaza.model.playviewmore.PresetInfo;
import com.galsaza.model.rhapsody.RhapsodyAlbumInfo;
import com.galsaza.utils.AppUtils;
import com.galsaza.utils.TrackSource;
import com.galsaza.view.alarm.AlarmSettingMainActivity;
import com.galsaza.view.pagesmsccenter.moreactions.FavoriteActionHandler;
import com.galsaza.view.pagesmsccenter.moreactions.FavoriteCallback;
import com.galsaza.view.pagesmsccenter.moreactions.FavoriteManagerFactory;
import com.galsaza.view.pagesmsccenter.moreactions.PresetInfoStore;

import config.AppConfig;
import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemBase;

/**
 * Displays a popup menu with more play options (favorites, playlists, alarms, etc.) for the
 * currently playing track.
 */
public class MorePlayDialog extends PopupWindow implements Observer {
    /**
     * Every click branch casts this to Activity, so the dialog must be built with an Activity for
     * item clicks to work.
     */
    private Context context = null;
    private View contentView = null;

    private TextView cancelButton;
    private RecyclerView itemList;
    private LinearLayout bottomBar;
    private View divider;
    /**
     * Holds the rows built by buildMoreItems; setStatus replaces its items on every rebuild.
     */
    PlayMoreAdapter adapter;

    /**
     * Taken from the application's current device in showForDevice; the row builders and the alarm
     * path dereference it, so they must only run after it is set.
     */
    private DeviceItem deviceItem;
    /**
     * These four flags are written by the async lookups and then passed through showPopup into
     * setStatus, which stores them again and rebuilds the rows.
     */
    private boolean isFavorite;
    private int sleepSeconds;
    private boolean hasPreset;
    private boolean isInMyMusic;

    /**
     * Cleared only in checkFavoriteState's failure path and never set back to true in this class,
     * so after one failed check this instance hides the favorite row on every later showing.
     */
    private boolean canFavorite = true;
    /**
     * These preset fields start at these defaults and are overwritten by loadPresetInfo;
     * openAlarmSettings copies them into the item handed to the alarm screen, and playPreset
     * passes searchUrl and name on.
     */
    private String searchUrl = "";
    private String lastPlayIndex = "1";
    private String userId = "";
    private int currentPage = 0;
    private int totalPages = 0;
    private String name = "";
    private String albumInfos = "";
    private String trackNumber = "0";

    /**
     * At most one timer lives at a time; startSleepCountdown and cancelCountdown cancel the old
     * one before dropping it.
     */
    private SleepCountdownTimer countdownTimer;
    /**
     * Null until showForDevice runs; every click action and every state check calls it, so
     * showForDevice must come first.
     */
    private FavoriteActionHandler actionHelper;

    // Which menu items the current source's handler enables
    private boolean[] itemEnabled = new boolean[]{false, false, false, false, false, false, false, false, false};

    /**
     * Atomic because the three counting callbacks may finish on different threads; decrementAndGet
     * lets exactly one of them see zero and open the popup.
     */
    AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * DLNA track source read once per showForDevice; the artist, album and playlist actions pass
     * it on, and the toast texts derive their service label from it.
     */
    private String source = "";

    /**
     * The order matters: the content view must be inflated before initViews looks up its children,
     * and applyTheme needs the views that initViews found.
     */
    public MorePlayDialog(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dlg_playview_more_options, null);
        setContentView(contentView);
        initViews();
        setupListeners();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events; touches outside do not close it, so the cancel
        // button or an item click is the way out.
        setOutsideTouchable(false);
        setFocusable(true);

        setAnimationStyle(R.style.dlg_favorite_anim_style);
        applyTheme();
    }

    private void initViews() {
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        itemList = contentView.findViewById(R.id.vlist);
        bottomBar = contentView.findViewById(R.id.vbottom);
        divider = contentView.findViewById(R.id.vspilt);

        adapter = new PlayMoreAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        itemList.setLayoutManager(layoutManager);
        itemList.setAdapter(adapter);

        // Cancel label comes from the skin string table, not from the layout.
        cancelButton.setText(SkinText.getString("content_Cancel"));
    }

    private void setupListeners() {
        // Maps each row type to its action; the type comes from the PlayMoreItem set in
        // addMediaItems or addAlarmItems, so a row's type decides which branch runs.
        adapter.setOnItemClickListener(type -> {
            if (type == PlayMoreItem.EnumType.TYPE_FAV) {
                addToFavorites((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_FAV_REMOVE) {
                removeFromFavorites((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_PLAYLIST) {
                addToPlaylist((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_MYMUSIC) {
                addToMyMusic((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_MYMUSIC_REMOVE) {
                removeFromMyMusic((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_ARTIST) {
                viewArtist((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_ALBUM) {
                viewAlbum((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_RADIO) {
                playTrackRadio((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_ALARM) {
                openAlarmSettings((Activity) context);
            } else if (type == PlayMoreItem.EnumType.TYPE_SLEEP) {
                // The menu closes first, then a separate sleep-timer popup opens at the bottom,
                // anchored to this menu's content view.
                dismiss();
                SleepTimerDialog dlg = new SleepTimerDialog(context, contentView);
                dlg.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (type == PlayMoreItem.EnumType.TYPE_PRESET) {
                // The slots show over the activity's window: a popup anchored in this menu's window
                // would be a panel of a panel, which the window manager refuses.
                playPreset((Activity) context, ((Activity) context).getWindow().getDecorView(), searchUrl);
            }
            // Reached after every branch, so any choice closes the menu; async work already
            // started keeps running through callbacks that hold the activity, not this window.
            dismiss();
        });

        cancelButton.setOnClickListener(v -> dismiss());
    }

    private void applyTheme() {
        // The list background must be a GradientDrawable; if the list has none, the method returns
        // before the bottom bar, divider and cancel text are recolored as well.
        GradientDrawable shape = (GradientDrawable) itemList.getBackground();
        if (shape == null) return;

        // Gradient background of the item list
        shape.setColors(new int[]{ThemeColors.gradientStart, ThemeColors.gradientMiddle, ThemeColors.gradientEnd});
        // Setting the mutated drawable again makes the list pick up the new gradient colors.
        itemList.setBackground(shape);

        // Solid background of the bottom bar
        bottomBar.setBackgroundColor(ThemeColors.gradientEnd);

        // Text and divider colors
        float alpha = 0.2f; // Adjust this value for more/less transparency
        // The divider uses the theme text color at 20% opacity, and the cancel text uses the full
        // color.
        divider.setBackgroundColor(SkinText.withAlpha(alpha, ThemeColors.textColor));
        cancelButton.setTextColor(ThemeColors.textColor);
    }

    /**
     * Called by whichever counting callback brings pendingCount to zero, which may not be the UI
     * thread; the loading indicator is hidden first and the window work is posted to the UI
     * thread.
     */
    private void showPopup(Activity activity, View parentView) {
        WAApplication.instance.setLoadingVisible(activity, false, null);
        activity.runOnUiThread(() -> {
            showPopupWindow(activity, parentView, isFavorite, sleepSeconds, hasPreset, isInMyMusic);
            // Uses the sleepSeconds known at this moment, possibly still 0; a later result from
            // loadSleepDuration restarts the countdown.
            startSleepCountdown(activity);
        });
    }

    private void openAlarmSettings(Activity activity) {
        // In this play mode the alarm screen receives only a fixed marker under the
        // "presetalarmItem" key, and no preset data.
        if (this.deviceItem.devInfoExt.isSpotifyPlay()) {
            Intent intent = new Intent(context, AlarmSettingMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("presetalarmItem", "spotify");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // Otherwise the alarm screen gets a SourceItemBase filled from the preset fields
            // loaded by loadPresetInfo plus the current album quality, under the "sourcItemBase"
            // key, which the receiver must read with exactly that spelling.
            WAApplication.instance.setLoadingVisible(activity, false, null);
            SourceItemBase item = new SourceItemBase();
            item.SearchUrl = searchUrl;
            item.Name = name;
            item.Source = source;
            item.LastPlayIndex = lastPlayIndex;
            item.CurrentPage = currentPage;
            item.TotalPages = totalPages;
            // Quality is an int on the album info and is stored as its decimal string, for example
            // 2 becomes "2".
            item.Quality = "" + this.deviceItem.devInfoExt.albumInfo.quality;
            item.userID = userId;
            item.albumInfos = albumInfos;
            item.TrackNumber = trackNumber;

            Intent intent = new Intent(context, AlarmSettingMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("sourcItemBase", item);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        // Runs on both paths, so the global alarm device always points at this dialog's device
        // after the alarm screen is requested.
        WAApplication.instance.alarmDevice = this.deviceItem;
    }

    private void showPopupWindow(Activity activity, View parentView, boolean isFavorite, int sleepSeconds, boolean hasPreset, boolean isInMyMusic) {
        if (activity == null) {
            return;
        }
        // Rows are rebuilt from the passed flags before the window is shown, so the first frame
        // already reflects the loaded state.
        setStatus(isFavorite, sleepSeconds, hasPreset, isInMyMusic);
        try {
            // Any exception thrown while attaching the window is printed and swallowed, so in that
            // case the menu just does not appear.
            showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null without a device; otherwise the order is a header row, a separator, the media
     * group from addMediaItems and the preset, alarm and sleep group plus a closing bottom row
     * from addAlarmItems.
     */
    private List<PlayMoreItem> buildMoreItems() {
        if (deviceItem == null) return null;
        List<PlayMoreItem> lists = new ArrayList<>();
        PlayMoreItem item = null;

        //add title
        item = new PlayMoreItem();
        item.setTitle(deviceItem.devInfoExt.albumInfo.title);

        // The subtitle joins album and artist: album "Blue" with artist "Joni" gives "Blue, Joni";
        // a blank album gives just the artist; a blank artist leaves just the album.
        String title = deviceItem.devInfoExt.albumInfo.album;
        String trackSource = deviceItem.devInfoExt.getDlnaTrackSource();
        String artist = deviceItem.devInfoExt.albumInfo.artist;
        // For that track source, and when AppUtils enables it, the artist part is replaced by a
        // fixed skin string.
        if (TrackSource.isTuneIn(trackSource) && AppUtils.showTuneInAsArtist()) {
            artist = SkinText.getString("playview_tunein");
        }

        if (!TextUtils.isEmpty(title.trim())) {
            if (!TextUtils.isEmpty(artist.trim())) {
                title += ", " + artist;
            }
        } else {
            title = artist;
        }
        // Turns a null artist, taken over when the album was blank, into "" so the quality suffix
        // can be appended.
        title = TextUtils.isEmpty(title) ? "" : title;

        //Add Quality Label
        title += getQualityLabel(deviceItem.devInfoExt);
        item.setSubtitle(title);

        item.setGroup(PlayMoreItem.EnumMoreGroup.TYPE_TOP_ITEM);
        lists.add(item);

        // spilt
        item = new PlayMoreItem();
        item.setGroup(PlayMoreItem.EnumMoreGroup.TYPE_SPILT);
        lists.add(item);

        // Add Media items
        addMediaItems(deviceItem, lists);
        // Add preset, alarm and sleep items
        addAlarmItems(deviceItem, lists);

        return lists;
    }

    /**
     * Gives a label only when the track source contains one fixed service marker; otherwise "".
     * Quality 0 is read as 1, so 0 gives ", MP3 QUALITY", 4 gives ", Hi-RES / 192.0 kHz", and any
     * value outside 1 to 4 gives "".
     */
    private String getQualityLabel(DeviceInfoExt extras) {
        String quality_str = "";
        if (!extras.getDlnaTrackSource().contains("Qobuz")) return "";

        int quality = extras.albumInfo.quality;
        quality = 0 == quality ? 1 : quality;
        switch (quality) {
            case 1:
                quality_str = ", MP3 QUALITY";
                break;
            case 2:
                quality_str = ", CD QUALITY";
                break;
            case 3:
                quality_str = ", Hi-RES / 96.0 kHz";
                break;
            case 4:
                quality_str = ", Hi-RES / 192.0 kHz";
                break;
        }
        return quality_str;
    }

    /**
     * Builds up to six rows, each gated by one handler flag (indices 0 to 5) plus any extra
     * condition; items are created up front, but only the enabled ones are added and shaped.
     */
    private List<PlayMoreItem> addMediaItems(DeviceItem item, List<PlayMoreItem> list) {
        List<PlayMoreItem> menuItems = new ArrayList<>();
        PlayMoreItem playFavMenuItem = new PlayMoreItem();
        PlayMoreItem playListMenuItem = new PlayMoreItem();
        PlayMoreItem myMusicMenuItem = new PlayMoreItem();
        PlayMoreItem playAlbumMenuItem = new PlayMoreItem();
        PlayMoreItem playArtistMenuItem = new PlayMoreItem();
        PlayMoreItem playRadioItem = new PlayMoreItem();

        // Index 0 also needs canFavorite, so a failed favorite check hides this row.
        if (itemEnabled[0] && canFavorite) { //fav
            // The label comes from the album's source type, not from the source field the toasts
            // use; remote-local and UPnP server types are blanked, so the format gets "", and a
            // type containing "Rhapsody" is shown under a fixed replacement name.
            String currentSource = item.devInfoExt.albumInfo.getSourceType().trim();
            if (item.devInfoExt.albumInfo.getSourceType().contains("_RemoteLocal")
                    || item.devInfoExt.albumInfo.getSourceType().contains("UPnPServer")) {
                currentSource = "";
            }
            if (currentSource.contains("Rhapsody")) {
                currentSource = "Napster";
            }
            String strAddFav_source = SkinText.getString("NewPlayView_Add_to____favorites");
            strAddFav_source = String.format(strAddFav_source, currentSource);
            playFavMenuItem.setIcon(R.drawable.playmore_favorite_f_icon);
            playFavMenuItem.setType(PlayMoreItem.EnumType.TYPE_FAV);

            // When already a favorite, icon, text and type switch together, so the click goes to
            // removeFromFavorites instead of addToFavorites.
            if (isFavorite) {
                playFavMenuItem.setIcon(R.drawable.playmore_favorite_p_icon);
                strAddFav_source = String.format(SkinText.getString("NewPlayView_Remove_from____favorites"), currentSource);
                playFavMenuItem.setType(PlayMoreItem.EnumType.TYPE_FAV_REMOVE);
            }

            playFavMenuItem.setTitle(strAddFav_source);
            menuItems.add(playFavMenuItem);
        }
        if (itemEnabled[1]) { //playlist
            playListMenuItem.setTitle(SkinText.getString("NewPlayView_Add_to_playlist"));
            playListMenuItem.setIcon(R.drawable.playmore_playlist_icon);
            playListMenuItem.setType(PlayMoreItem.EnumType.TYPE_PLAYLIST);
            menuItems.add(playListMenuItem);
        }
        if (itemEnabled[2]) {//Add to my music
            String strAddMyMusic = SkinText.getString("NewPlayView_Add_to_my_music");
            myMusicMenuItem.setType(PlayMoreItem.EnumType.TYPE_MYMUSIC);

            // Same toggle as favorites: the type decides whether the click adds or removes.
            if (isInMyMusic) {
                strAddMyMusic = SkinText.getString("NewPlayView_Remove_from_my_music");
                myMusicMenuItem.setType(PlayMoreItem.EnumType.TYPE_MYMUSIC_REMOVE);
            }
            myMusicMenuItem.setTitle(strAddMyMusic);
            myMusicMenuItem.setIcon(R.drawable.playmore_music_icon);
            menuItems.add(myMusicMenuItem);
        }

        //view artist
        String rhapsodyArtistId = (item.devInfoExt.albumInfo instanceof RhapsodyAlbumInfo) ? ((RhapsodyAlbumInfo) item.devInfoExt.albumInfo).ArtistId : "";

        // Shown when index 3 is enabled and either the base album info or its Rhapsody subclass
        // carries an artist id, or when the track source is exactly "Prime", which shows the row
        // even without ids. Both ids empty on any other source hides it.
        if (itemEnabled[3] && (!(TextUtils.isEmpty(item.devInfoExt.albumInfo.ArtistId) && TextUtils.isEmpty(rhapsodyArtistId)) || item.devInfoExt.getDlnaTrackSource().equals("Prime"))) {
            playArtistMenuItem.setTitle(SkinText.getString("NewPlayView_View_artist"));
            playArtistMenuItem.setIcon(R.drawable.playmore_artist_icon);
            playArtistMenuItem.setType(PlayMoreItem.EnumType.TYPE_ARTIST);
            menuItems.add(playArtistMenuItem);
        }

        //view album
        String rhapsodyAlbumId = "";
        // The fallback id comes from the subclass, or, for a source equal to "Qobuz", from the
        // base AlbumId; the row then needs a non-empty id or the "Prime" source, as for artist.
        if (item.devInfoExt.albumInfo instanceof RhapsodyAlbumInfo) {
            rhapsodyAlbumId = ((RhapsodyAlbumInfo) item.devInfoExt.albumInfo).AlbumId;
        } else if (item.devInfoExt.getDlnaTrackSource().equals("Qobuz")) {
            rhapsodyAlbumId = item.devInfoExt.albumInfo.AlbumId;
        }
        if (itemEnabled[4] && (!(TextUtils.isEmpty(item.devInfoExt.albumInfo.AlbumId) && TextUtils.isEmpty(rhapsodyAlbumId)) || item.devInfoExt.getDlnaTrackSource().equals("Prime"))) {
            playAlbumMenuItem.setTitle(SkinText.getString("NewPlayView_View_album"));
            playAlbumMenuItem.setIcon(R.drawable.playmore_album_icon);
            playAlbumMenuItem.setType(PlayMoreItem.EnumType.TYPE_ALBUM);
            menuItems.add(playAlbumMenuItem);
        }

        //Play Radio
        if (item.devInfoExt.getDlnaTrackSource().contains("Rhapsody")) {
            item.devInfoExt.getDlnaPlayMedium().equals("STATION-NETWORK");
        }
        // Track radio depends only on index 5, with no check on ids or source.
        if (itemEnabled[5]) {
            playRadioItem.setTitle(SkinText.getString("NewPlayView_Play_Track_Radio"));
            playRadioItem.setIcon(R.drawable.playmore_radio_icon);
            playRadioItem.setType(PlayMoreItem.EnumType.TYPE_RADIO);
            menuItems.add(playRadioItem);
        }

        // Shapes the group's corners: one row becomes ROUND_ALL; with three rows they become top,
        // normal and bottom; with two, top and bottom.
        if (!menuItems.isEmpty()) {
            if (menuItems.size() == 1) {
                menuItems.get(0).setGroup(PlayMoreItem.EnumMoreGroup.TYPE_ROUND_ALL);
            } else {
                for (int i = 0; i < menuItems.size(); i++) {
                    if (i == 0) { //round top
                        menuItems.get(i).setGroup(PlayMoreItem.EnumMoreGroup.TYPE_ROUND_TOP);
                    } else if (i == menuItems.size() - 1) {//round bottom
                        menuItems.get(i).setGroup(PlayMoreItem.EnumMoreGroup.TYPE_ROUND_BOTTOM);
                    } else {
                        menuItems.get(i).setGroup(PlayMoreItem.EnumMoreGroup.TYPE_NORMAL);
                    }
                }
            }
        }

        // The group lands after the header and separator that buildMoreItems added first.
        list.addAll(menuItems);
        return list;
    }

    /**
     * Uses handler indices 6 to 8 and always finishes the list with a bottom row.
     */
    private List<PlayMoreItem> addAlarmItems(DeviceItem item, List<PlayMoreItem> list) {
        List<PlayMoreItem> menuItems = new ArrayList<>();
        PlayMoreItem presetItem = new PlayMoreItem();
        PlayMoreItem alarmItem = new PlayMoreItem();
        PlayMoreItem sleepItem = new PlayMoreItem();
        PlayMoreItem bottomItem = null;

        // The preset row also obeys the global AppConfig.hidePreset switch.
        if (itemEnabled[6] && !AppConfig.hidePreset) { //preset
            presetItem.setTitle(SkinText.getString("content_Preset"));
            presetItem.setIcon(R.drawable.playmore_preset);
            presetItem.setType(PlayMoreItem.EnumType.TYPE_PRESET);
            menuItems.add(presetItem);
        }

        //Check Device capabilities before adding alarm
        if (itemEnabled[7] && hasPreset && AppConfig.showAlarm && (isAlarmSupported(item) || AppConfig.alarmForAll)) { //alarm
            // Reached only when index 7 is enabled, loadPresetInfo set hasPreset, alarms are
            // switched on in AppConfig, and the device passes isAlarmSupported or
            // AppConfig.alarmForAll lets every device through.
            alarmItem.setTitle(SkinText.getString("NewPlayView_Alarm"));
            alarmItem.setIcon(R.drawable.playmore_alarm_icon);
            alarmItem.setType(PlayMoreItem.EnumType.TYPE_ALARM);
            menuItems.add(alarmItem);
        }

        if (itemEnabled[8]) { //sleep
            sleepItem.setTitle(SkinText.getString("NewPlayView_Sleep_Timer"));
            sleepItem.setIcon(R.drawable.playmore_sleep_icon);
            sleepItem.setType(PlayMoreItem.EnumType.TYPE_SLEEP);
            // The sleep row is fully built either way, but AppConfig.hideSleep decides whether it
            // is added.
            if (!AppConfig.hideSleep) {
                menuItems.add(sleepItem);
            }
        }

        // Same corner shaping as the media group, applied to this group on its own.
        if (!menuItems.isEmpty()) {
            if (menuItems.size() == 1) {
                menuItems.get(0).setGroup(PlayMoreItem.EnumMoreGroup.TYPE_ROUND_ALL);
            } else {
                for (int i = 0; i < menuItems.size(); i++) {
                    if (i == 0) { //round top
                        menuItems.get(i).setGroup(PlayMoreItem.EnumMoreGroup.TYPE_ROUND_TOP);
                    } else if (i == menuItems.size() - 1) {//round bottom
                        menuItems.get(i).setGroup(PlayMoreItem.EnumMoreGroup.TYPE_ROUND_BOTTOM);
                    } else {
                        menuItems.get(i).setGroup(PlayMoreItem.EnumMoreGroup.TYPE_NORMAL);
                    }
                }
            }
        }

        list.addAll(menuItems);

        //addBottomItem
        bottomItem = new PlayMoreItem();
        // Added even when both groups are empty, so any device yields at least a header, a
        // separator and this bottom row.
        bottomItem.setGroup(PlayMoreItem.EnumMoreGroup.TYPE_BOTTOM);
        list.add(bottomItem);
        return list;
    }

    /**
     * Builds a DeviceCapability from the device status's capability, plm_support and streams
     * values and asks CapabilityChecker about the fixed capability number used here; a null device
     * counts as unsupported.
     */
    private boolean isAlarmSupported(DeviceItem item) {
        if (item == null) return false;
        int streams = item.devStatus.streams;
        int plm_support = item.devStatus.plm_support;
        int capability = item.devStatus.capability;

        DeviceCapability deviceCapability = new DeviceCapability(capability, plm_support, streams);
        return CapabilityChecker.supports(deviceCapability, 21);
    }

    private void playTrackRadio(Activity activity) {
        if (activity == null) return;

        // The loading indicator is set to last up to 15 seconds; both callbacks hide it, and no
        // toast reports the result.
        WAApplication.instance.showLoadingDialog(activity, 15 * 1000, null);
        actionHelper.playTrackRadio(new FavoriteCallback() {
            @Override
            public void onSuccess(boolean success) {
                WAApplication.instance.setLoadingVisible(activity, false, null);
            }

            @Override
            public void onFailure() {
                WAApplication.instance.setLoadingVisible(activity, false, null);
            }
        });
    }

    private void viewArtist(Activity activity) {
        if (activity == null) return;
        // Artist, album and playlist actions hand the source string to the PlayMoreManager
        // singleton; the activity is only checked for null.
        PlayMoreManager.getInstance().showArtist(source);
    }

    private void viewAlbum(Activity activity) {
        if (activity == null) return;
        PlayMoreManager.getInstance().showAlbum(source);
    }

    private void addToPlaylist(Activity activity) {
        if (activity == null) return;
        PlayMoreManager.getInstance().addToPlaylist(source);
    }

    private void addToMyMusic(Activity activity) {
        if (activity == null) return;

        // Each favorite and my-music action follows one pattern: show loading, call the handler,
        // hide loading in either callback, then post a toast on the UI thread.
        WAApplication.instance.showLoadingDialog(activity, 15 * 1000, null);
        actionHelper.addToMyMusic(new FavoriteCallback() {
            @Override
            public void onSuccess(boolean success) {
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.runOnUiThread(() -> {
                    // The label is derived from source when the callback runs: remote-local or
                    // UPnP server sources get "", and a source containing "Rhapsody" gets the
                    // replacement name; that check runs last, so it wins when both match.
                    String currentSource = source;
                    if (source.contains("_RemoteLocal") || source.contains("UPnPServer")) {
                        currentSource = "";
                    }
                    if (source.contains("Rhapsody")) {
                        currentSource = "Napster";
                    }
                    String strReport = String.format(SkinText.getString("NewPlayView_Added_successfully_on___"), currentSource);
                    WAApplication.instance.showToast(activity, true, strReport);
                });
            }

            @Override
            public void onFailure() {
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.runOnUiThread(() -> {
                    String currentSource = source;
                    if (source.contains("_RemoteLocal") || source.contains("UPnPServer")) {
                        currentSource = "";
                    }
                    if (source.contains("Rhapsody")) {
                        currentSource = "Napster";
                    }
                    String strReport = String.format(SkinText.getString("NewPlayView_Added_failed_on___"), currentSource);
                    WAApplication.instance.showToast(activity, true, strReport);
                });
            }
        });
    }

    private void playPreset(Activity activity, View view, String songLink) {
        if (activity == null) return;
        // The handler shows the preset slots at the given view, using the search URL and name that
        // loadPresetInfo stored.
        actionHelper.showPreset(activity, view, songLink, name);
    }

    /**
     * Stores the current state and rebuilds the menu items.
     */
    public void setStatus(boolean fav, int sleep, boolean preset, boolean myMusic) {
        // Public, so a caller can refresh the rows, for example after a favorite changes, without
        // going through the async loading in showForDevice.
        isFavorite = fav;
        sleepSeconds = sleep;
        hasPreset = preset;
        isInMyMusic = myMusic;

        // The list is rebuilt from scratch each call, so the row flags and the latest fields are
        // read again every time.
        List<PlayMoreItem> lists = buildMoreItems();
        adapter.setItems(lists);
        adapter.notifyDataSetChanged();
    }

    private void startSleepCountdown(Activity activity) {
        // Cancelling first keeps at most one timer writing to the countdown text.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // sleepSeconds times 1000 is int arithmetic and wraps above 2147483 seconds; with 0
        // seconds the timer finishes at once and clears the text.
        countdownTimer = new SleepCountdownTimer(activity, sleepSeconds * 1000, 1000);
        countdownTimer.start();
    }


    /**
     * Favorite Helper methods
     */
    private void addToFavorites(Activity activity) {
        if (activity == null) return;

        // Same loading and toast pattern as addToMyMusic, with favorite-specific success and
        // failure strings.
        WAApplication.instance.showLoadingDialog(activity, 15 * 1000, null);
        actionHelper.addFavorite(new FavoriteCallback() {
            @Override
            public void onSuccess(boolean success) {
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.runOnUiThread(() -> {
                    String currentSource = source;
                    if (source.contains("_RemoteLocal") || source.contains("UPnPServer")) {
                        currentSource = "";
                    }
                    if (source.contains("Rhapsody")) {
                        currentSource = "Napster";
                    }
                    String strAddFavSuccess = SkinText.getString("NewPlayView_The_Song_added_to____favorites_successfully");
                    strAddFavSuccess = String.format(strAddFavSuccess, currentSource);
                    WAApplication.instance.showToast(activity, true, strAddFavSuccess);
                });
            }

            @Override
            public void onFailure() {
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.runOnUiThread(() -> {
                    String currentSource = source;
                    if (source.contains("_RemoteLocal") || source.contains("UPnPServer")) {
                        currentSource = "";
                    }
                    if (source.contains("Rhapsody")) {
                        currentSource = "Napster";
                    }
                    String strAddFavFailed = SkinText.getString("NewPlayView_The_Song_added_to____favorites_failed");
                    strAddFavFailed = String.format(strAddFavFailed, currentSource);
                    WAApplication.instance.showToast(activity, true, strAddFavFailed);
                });

            }
        });
    }

    private void removeFromFavorites(Activity activity) {
        if (activity == null) return;

        WAApplication.instance.showLoadingDialog(activity, 15 * 1000, null);
        // Mirrors addToFavorites with removal strings; the row shows this action only when
        // isFavorite was true.
        actionHelper.removeFavorite(new FavoriteCallback() {
            @Override
            public void onSuccess(boolean success) {
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.runOnUiThread(() -> {
                    String currentSource = source;
                    if (source.contains("_RemoteLocal") || source.contains("UPnPServer")) {
                        currentSource = "";
                    }
                    if (source.contains("Rhapsody")) {
                        currentSource = "Napster";
                    }
                    String cancelFavResp = SkinText.getString("NewPlayView_The_Song_removed_from____favorites_successfully");
                    cancelFavResp = String.format(cancelFavResp, currentSource);
                    WAApplication.instance.showToast(activity, true, cancelFavResp);
                });
            }

            @Override
            public void onFailure() {
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.runOnUiThread(() -> {
                    String currentSource = source;
                    if (source.contains("_RemoteLocal") || source.contains("UPnPServer")) {
                        currentSource = "";
                    }
                    if (source.contains("Rhapsody")) {
                        currentSource = "Napster";
                    }
                    String cancelFavResp = SkinText.getString("NewPlayView_The_Song_removed_from____favorites_failed");
                    cancelFavResp = String.format(cancelFavResp, currentSource);
                    WAApplication.instance.showToast(activity, true, cancelFavResp);
                });

            }
        });
    }

    private void removeFromMyMusic(Activity activity) {
        if (activity == null) return;

        WAApplication.instance.showLoadingDialog(activity, 15 * 1000, null);
        // Mirrors addToMyMusic with removal strings; reached only when the row was built in its
        // remove state.
        actionHelper.removeFromMyMusic(new FavoriteCallback() {
            @Override
            public void onSuccess(boolean success) {
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.runOnUiThread(() -> {
                    String currentSource = source;
                    if (source.contains("_RemoteLocal") || source.contains("UPnPServer")) {
                        currentSource = "";
                    }
                    if (source.contains("Rhapsody")) {
                        currentSource = "Napster";
                    }
                    String cancelFavResp = SkinText.getString("NewPlayView_Removed_successfully_on___");
                    cancelFavResp = String.format(cancelFavResp, currentSource);
                    WAApplication.instance.showToast(activity, true, cancelFavResp);
                });
            }

            @Override
            public void onFailure() {
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.runOnUiThread(() -> {
                    String currentSource = source;
                    if (source.contains("_RemoteLocal") || source.contains("UPnPServer")) {
                        currentSource = "";
                    }
                    if (source.contains("Rhapsody")) {
                        currentSource = "Napster";
                    }
                    String cancelFavResp = SkinText.getString("NewPlayView_Removed_failed_on___");
                    cancelFavResp = String.format(cancelFavResp, currentSource);
                    WAApplication.instance.showToast(activity, true, cancelFavResp);
                });

            }
        });
    }


    public void checkFavoriteState(Activity activity, View view) {
        // One of the three counting lookups; a failure both hides the favorite row (canFavorite)
        // and counts as not a favorite, so the popup still opens.
        actionHelper.checkFavorite(new FavoriteCallback() {
            @Override
            public void onSuccess(boolean isFav) {
                // The field is written before the decrement, so if this is the last lookup,
                // showPopup sees the result.
                isFavorite = isFav;
                if (pendingCount.decrementAndGet() == 0) {
                    showPopup(activity, view);
                }
            }

            @Override
            public void onFailure() {
                isFavorite = false;
                canFavorite = false;
                if (pendingCount.decrementAndGet() == 0) {
                    showPopup(activity, view);
                }
            }
        });
    }

    /**
     * Reads the device's shutdown time in seconds into sleepSeconds. A non-numeric body or a
     * failed call gives 0. This does not touch pendingCount, so the popup can open before the
     * result arrives; a result that arrives while the popup shows starts the countdown from it.
     */
    private void loadSleepDuration(Activity activity, View parentView) {
        if (deviceItem == null) {
            WAApplication.instance.setLoadingVisible(activity, false, null);
            return;
        }

        DeviceActions.getShutdownTime(deviceItem, new DeviceActions.ResultCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    sleepSeconds = Integer.parseInt(body);
                } catch (NumberFormatException e) {
                    sleepSeconds = 0;
                }
                // Only a visible popup gets a new countdown; if the popup has not opened yet,
                // showPopup later starts the countdown from this stored value.
                if (isShowing()) startSleepCountdown(activity);
            }

            @Override
            public void onFailure(Throwable error) {
                sleepSeconds = 0;
            }
        });

    }


    private void loadMyMusicState(Activity activity, View view) {
        // A failed my-music check counts as "not in my music", so the row offers adding.
        actionHelper.checkMyMusic(new FavoriteCallback() {
            @Override
            public void onSuccess(boolean isInMyMusic) {
                // Qualified because the callback parameter shadows the field.
                MorePlayDialog.this.isInMyMusic = isInMyMusic;
                if (pendingCount.decrementAndGet() == 0) {
                    showPopup(activity, view);
                }
            }

            @Override
            public void onFailure() {
                MorePlayDialog.this.isInMyMusic = false;
                if (pendingCount.decrementAndGet() == 0) {
                    showPopup(activity, view);
                }
            }
        });

    }

    /**
     * Loads the stored preset info for the current device.
     *
     * @param activity activity
     * @param view     view
     */
    private void loadPresetInfo(Activity activity, View view) {
        if (this.deviceItem == null) {
            return;
        }
        // Preset info is looked up in a local store keyed by the device uuid.
        PresetInfo presetInfo = PresetInfoStore.getInstance().getPresetInfo(this.deviceItem.uuid);

        // No stored preset means no alarm row, and the lookup still counts down so the popup can
        // open.
        if (presetInfo == null) {
            hasPreset = false;
            if (pendingCount.decrementAndGet() == 0) {
                showPopup(activity, view);
            }
            return;
        }

        boolean isSpotify = this.deviceItem.devInfoExt.isSpotifyPlay();

        searchUrl = presetInfo.getSearchUrl();
        albumInfos = presetInfo.getAlbumInfos();
        trackNumber = presetInfo.getTrackNumber();

        // A preset counts when it has a search URL, or when the device is in the isSpotifyPlay
        // mode even without one; an empty URL otherwise gives false, which also hides the alarm
        // row.
        if (TextUtils.isEmpty(searchUrl) && !isSpotify) {
            hasPreset = false;
        } else {
            hasPreset = true;
        }

        lastPlayIndex = presetInfo.getLastPlayIndex();
        String currentPageStr = presetInfo.getCurrentPage();
        // Non-numeric or null page strings make parseInt throw NumberFormatException, which is
        // caught here, leaving the page at 0; total pages are handled the same way below.
        try {
            this.currentPage = Integer.parseInt(currentPageStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.currentPage = 0;
        }

        String totalPageStr = presetInfo.getTotalPages();
        try {
            totalPages = Integer.parseInt(totalPageStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            totalPages = 0;
        }
        userId = presetInfo.getUserId();
        name = presetInfo.getName();

        // Decremented only after every preset field is stored, so the popup and a later alarm or
        // preset click see complete data.
        if (pendingCount.decrementAndGet() == 0) {
            showPopup(activity, view);
        }
    }

    /**
     * Helper methods
     */
    private void updateCountdownText(int seconds) {
        // Zero or negative seconds clear the text; if no row with the countdown tag is attached,
        // nothing is updated.
        String time = formatTime(seconds);
        TextView shutdownView = getShutdownView();
        if (shutdownView != null) {
            if (seconds <= 0) {
                shutdownView.setText("");
            } else {
                shutdownView.setText(time);
            }
        }
    }

    /**
     * Adds hours only when there is at least one: 3725 gives "01:02:05", 125 gives "02:05", 36000
     * gives "10:00:00".
     */
    private String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;

        if (hours > 0) {
            return (hours < 10 ? "0" : "") + hours + ":" +
                    (minutes < 10 ? "0" : "") + minutes + ":" +
                    (remainingSeconds < 10 ? "0" : "") + remainingSeconds;
        } else {
            return (minutes < 10 ? "0" : "") + minutes + ":" +
                    (remainingSeconds < 10 ? "0" : "") + remainingSeconds;
        }
    }

    /**
     * Inner, not static, so the ticks can call updateCountdownText on the enclosing dialog.
     */
    class SleepCountdownTimer extends CountDownTimer {
        private Activity activity;

        public SleepCountdownTimer(Activity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Posted to the activity's UI thread because the timer may have been created on
            // another thread by loadSleepDuration's callback.
            activity.runOnUiThread(() -> {
                // Integer division truncates, so 59999 ms left shows as 59 seconds, "00:59".
                int seconds = (int) (millisUntilFinished / 1000);
                updateCountdownText(seconds);
            });
        }

        @Override
        public void onFinish() {
            // The final call clears the countdown text.
            updateCountdownText(0);
        }
    }

    /**
     * Entry point: reads the current device, prepares the handler and row flags, then loads state
     * asynchronously and opens the popup when the counting lookups are done.
     */
    public void showForDevice(Activity activity, View anchorView) {
        deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem == null) return;

        source = deviceItem.devInfoExt.getDlnaTrackSource();

        //Reset handler on each device load
        actionHelper = FavoriteManagerFactory.create(deviceItem.devInfoExt.getDlnaTrackSource(), deviceItem.devInfoExt.isAlexaOrPandora());
        // The factory chooses the handler from the track source and the device's isAlexaOrPandora
        // flag; the device is set on it before it is asked which rows to enable.
        actionHelper.setDevice(deviceItem);
        // Replaces the all-false defaults; indices 0 to 8 map to favorite, playlist, my-music,
        // artist, album, radio, preset, alarm and sleep.
        itemEnabled = actionHelper.getEnabledItems();

        // Three callbacks share this counter: checkFavoriteState, loadPresetInfo and
        // loadMyMusicState each decrement it once, and whichever brings it to zero shows the popup.
        // loadSleepDuration does not count. If a decrementing step is added or removed, this
        // number must change with it. It is set before the null check below, so an early return
        // there leaves it at 3; without a device the method returns before it.
        pendingCount.set(3);
        if (activity == null || anchorView == null || deviceItem == null) return;

        // Loading lasts up to 20 seconds and is normally hidden by showPopup, or by the failure
        // branch below.
        WAApplication.instance.showLoadingDialog(activity, 20 * 1000, null);
        // The four lookups start only after the handler's info has loaded; if that fails, the
        // loading is hidden and no popup is shown.
        actionHelper.loadInfo(new FavoriteCallback() {
            @Override
            public void onSuccess(boolean success) {
                // All four start together; only the first three count down, so the popup waits for
                // them but not for the sleep duration.
                checkFavoriteState(activity, anchorView);
                loadPresetInfo(activity, anchorView);
                loadMyMusicState(activity, anchorView);
                loadSleepDuration(activity, anchorView);
            }

            @Override
            public void onFailure() {
                WAApplication.instance.setLoadingVisible(activity, false, "");
            }
        });
    }

    public TextView getShutdownView() {
        // Searches the list's attached row views for the one tagged "getShutdownView"; returns
        // null if that row is not attached or the tagged view is not a TextView.
        View found = itemList.findViewWithTag("getShutdownView");
        if (found instanceof TextView) {
            return (TextView) found;
        }
        return null;
    }

    /**
     * The timer keeps ticking after the window is dismissed unless this is called or the time runs
     * out.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
    }
}
