/*
 * Drives the MorePlayDialog popup on the pager activity against a DeviceStandIn that answers the
 * device's requests and records each command it receives. Each test builds a DeviceItem aimed at
 * that server, makes it the application's current device and shows the popup. It then reads and
 * clicks rows by binding adapter positions into freshly created holders. Device requests finish
 * off the main thread, so checks on commands go through Await.until, which also idles the main
 * looper so posted UI updates land.
 */
package com.galsaza.view.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.playviewmore.PresetInfo;
import com.galsaza.view.alarm.AlarmSettingMainActivity;
import com.galsaza.view.pagesmsccenter.moreactions.PresetInfoStore;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemBase;

import standin.DeviceStandIn;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MorePlayDialogTest {
    /**
     * Static so each device made in this class gets a new uuid, and a preset stored under one
     * device's uuid is not looked up for a later device built without a preset.
     */
    private static int devices;

    private DeviceStandIn standIn;
    private MusicContentPagersActivity activity;
    private MorePlayDialog dialog;

    @Before
    public void setUp() throws Exception {
        standIn = new DeviceStandIn();
        // The server is started first because device() reads its address for every DeviceItem.
        activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void popupShowsTheTrackThenTheSourcesRowsThenPresetAlarmAndSleepCountingDown() {
        DeviceItem device = device("TuneIn", "Song", "Album", "Artist", true);
        open(device);
        assertEquals(List.of("Song / Album, TuneIn", "Add to TuneIn favorites", "Add to playlist", "Add to my music",
                "View artist", "View album", "Play track radio", "Preset", "Alarm", "Sleep timer"), rows());
        // The popup asks for the shutdown time once it is shown. Waiting for that command and then
        // pausing lets the reply be handled before the header's shutdown text is checked, and that
        // text is empty while no timer is set.
        Await.until(() -> standIn.getCommands().contains("getShutdown"));
        sleepAndIdle();
        assertEquals("", dialog.getShutdownView().getText().toString());
        click("Sleep timer");
        ((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(4).performClick();
        Await.until(() -> standIn.getCommands().contains("setShutdown:5400"));

        // A new popup shows before the device's shutdown time arrives, and counts it down once it does.
        dialog = null;
        open(device);
        Await.until(() -> dialog.getShutdownView().length() > 0);
        String start = dialog.getShutdownView().getText().toString();
        // 5400 seconds reads 01:30:00, but a second may pass before this first read, so 01:29:5x
        // is accepted as well.
        assertTrue(start, start.matches("01:(30:00|29:5\\d)"));
        // Advancing the looper clock by two seconds runs the countdown's posted ticks. Fixed-width
        // HH:MM:SS strings compare in time order, so compareTo below zero means the shown time
        // went down.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String later = dialog.getShutdownView().getText().toString();
        assertTrue(later, later.startsWith("01:29:5") && later.compareTo(start) < 0);
    }

    @Test
    public void rowsFollowTheSourceAndNoPopupWithoutADeviceOrTrack() {
        // With an empty album, device() leaves ArtistId empty, so there is no View artist row.
        // Setting AlbumId afterwards brings View album back, and the assertion expects quality 2
        // to appear in the subtitle as CD QUALITY. No preset is stored, so there is no Alarm row
        // either.
        DeviceItem qobuz = device("Qobuz", "Song", "", "Artist", false);
        qobuz.devInfoExt.albumInfo.quality = 2;
        qobuz.devInfoExt.albumInfo.AlbumId = "al-9";
        open(qobuz);
        assertEquals(List.of("Song / Artist, CD QUALITY", "Add to Qobuz favorites", "Add to playlist", "Add to my music",
                "View album", "Play track radio", "Preset", "Sleep timer"), rows());

        // For this Pandora station with a preset, only the header, Preset, Alarm and Sleep timer
        // rows are expected.
        open(device("Pandora", "Station", "", "Artist", true));
        assertEquals(List.of("Station / Artist", "Preset", "Alarm", "Sleep timer"), rows());

        DeviceItem noCapability = device("Pandora", "Station", "", "Artist", true);
        // Same device with a preset, but capability 0 drops the Alarm row.
        noCapability.devStatus.capability = 0;
        open(noCapability);
        assertEquals(List.of("Station / Artist", "Preset", "Sleep timer"), rows());

        // Neither a null current device nor a UPnPServer device with an empty track may open the
        // popup, even after the looper is idled.
        dialog = new MorePlayDialog(activity);
        WAApplication.instance.currentDevice = null;
        dialog.showForDevice(activity, activity.getWindow().getDecorView());
        WAApplication.instance.currentDevice = device("UPnPServer", "", "", "", true);
        dialog.showForDevice(activity, activity.getWindow().getDecorView());
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachRowDoesItsAction() {
        DeviceItem device = device("TuneIn", "Song", "Album", "Artist", true);
        open(device);
        // open reuses the dialog for the same device, and the assertions show that after an add
        // the row's title turns into its Remove form.
        click("Add to TuneIn favorites");
        assertEquals("The song was added to TuneIn favorites", ShadowToast.getTextOfLatestToast());
        open(device);
        click("Remove from TuneIn favorites");
        assertEquals("The song was removed from TuneIn favorites", ShadowToast.getTextOfLatestToast());
        open(device);
        click("Add to my music");
        assertEquals("Added successfully on TuneIn", ShadowToast.getTextOfLatestToast());
        open(device);
        click("Remove from my music");
        assertEquals("Removed successfully on TuneIn", ShadowToast.getTextOfLatestToast());

        // click binds rows straight from the adapter, so the popup is not reopened here. The entry
        // is stored as title|artist|album in the play_more_lists preferences, under playlist:
        // followed by the source.
        click("Add to playlist");
        Set<String> playlist = activity.getSharedPreferences("play_more_lists", Context.MODE_PRIVATE).getStringSet("playlist:TuneIn", null);
        assertEquals(Set.of("Song|Artist|Album"), playlist);

        ShadowApplication app = shadowOf(activity.getApplication());
        // getNextStartedActivity pops started intents in order, so each check reads the intent
        // that the click just before it started.
        click("View artist");
        assertEquals("Artist", app.getNextStartedActivity().getStringExtra(MediaStore.EXTRA_MEDIA_ARTIST));
        click("View album");
        Intent album = app.getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_MEDIA_SEARCH, album.getAction());
        assertEquals("Album", album.getStringExtra(MediaStore.EXTRA_MEDIA_ALBUM));
        click("Play track radio");
        Intent radio = app.getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, radio.getAction());
        assertEquals("Artist", radio.getStringExtra(MediaStore.EXTRA_MEDIA_ARTIST));

        click("Preset");
        ((ViewGroup) app.getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        Await.until(() -> standIn.getCommands().contains("setPreset:2:Morning:tunein://s123"));

        open(device);
        click("Alarm");
        // The alarm intent carries the preset's search URL in a SourceItemBase under the extra key
        // as spelled. Building the alarm screen from that intent shows the preset name, and saving
        // 07:05 finishes the screen and sends setAlarmClock with 07:05:00 and that URL.
        Intent alarm = app.getNextStartedActivity();
        assertEquals("tunein://s123", ((SourceItemBase) alarm.getSerializableExtra("sourcItemBase")).SearchUrl);
        AlarmSettingMainActivity setting = Robolectric.buildActivity(AlarmSettingMainActivity.class, alarm).setup().get();
        assertEquals("Morning", ((TextView) setting.findViewById(R.id.valarm_source)).getText().toString());
        TimePicker time = setting.findViewById(R.id.valarm_time);
        time.setCurrentHour(7);
        time.setCurrentMinute(5);
        setting.findViewById(R.id.valarm_save).performClick();
        assertTrue(setting.isFinishing());
        Await.until(() -> standIn.getCommands().contains("setAlarmClock:07:05:00:tunein://s123"));

        open(device);
        click("Sleep timer");
        PopupWindow sleep = app.getLatestPopupWindow();
        assertTrue(sleep instanceof SleepTimerDialog);
        ((ViewGroup) sleep.getContentView()).getChildAt(2).performClick();
        assertFalse(sleep.isShowing());
        Await.until(() -> standIn.getCommands().contains("setShutdown:1800"));

        open(device);
        dialog.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        DeviceItem spotify = device("Spotify", "Song", "Album", "Artist", true);
        open(spotify);
        click("Alarm");
        // For a Spotify track, the Alarm intent carries the string spotify under presetalarmItem
        // instead of a preset source.
        assertEquals("spotify", app.getNextStartedActivity().getStringExtra("presetalarmItem"));
    }

    /**
     * A real 200 ms pause gives the reply time to arrive off the main thread, and the following
     * idle then runs whatever that reply posted.
     */
    private void sleepAndIdle() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * The source string fills both dlnaTrackSource and sourceType. ArtistId and AlbumId are set
     * only when album is non-empty, and the capability value given here is the one whose removal
     * drops the Alarm row.
     */
    private DeviceItem device(String source, String title, String album, String artist, boolean withPreset) {
        DeviceItem device = new DeviceItem();
        // Pre-increment, so the first device in the run is speaker-1.
        device.uuid = "speaker-" + ++devices;
        device.IP = standIn.getAddress();
        device.devStatus.capability = 1 << 21;
        device.devInfoExt.dlnaTrackSource = source;
        device.devInfoExt.albumInfo.sourceType = source;
        device.devInfoExt.albumInfo.title = title;
        device.devInfoExt.albumInfo.album = album;
        device.devInfoExt.albumInfo.artist = artist;
        device.devInfoExt.albumInfo.ArtistId = album.isEmpty() ? "" : "ar-1";
        device.devInfoExt.albumInfo.AlbumId = album.isEmpty() ? "" : "al-1";
        if (withPreset) {
            PresetInfo preset = new PresetInfo();
            preset.name = "Morning";
            preset.searchUrl = "tunein://s123";
            PresetInfoStore.getInstance().put(device.uuid, preset);
        }
        return device;
    }

    private void open(DeviceItem device) {
        // A new dialog is made on first use or when the device changes; the same device reuses the
        // existing dialog.
        if (dialog == null || WAApplication.instance.currentDevice != device) {
            dialog = new MorePlayDialog(activity);
        }
        WAApplication.instance.currentDevice = device;
        dialog.showForDevice(activity, activity.getWindow().getDecorView());
        // Showing can complete after showForDevice returns, so open waits for isShowing before any
        // rows are read.
        Await.until(dialog::isShowing);
    }

    /** The header as "title / subtitle", then each action row's title. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < dialog.adapter.getItemCount(); i++) {
            PlayMoreAdapter.Holder row = bind(i);
            // Only the header row has a subtitle view; holders with neither view add nothing to
            // the list.
            if (row.subtitle != null) {
                rows.add(row.title.getText() + " / " + row.subtitle.getText());
            } else if (row.title != null) {
                rows.add(row.title.getText().toString());
            }
        }
        return rows;
    }

    private void click(String title) {
        for (int i = 0; i < dialog.adapter.getItemCount(); i++) {
            PlayMoreAdapter.Holder row = bind(i);
            // contentEquals compares the String against the TextView's CharSequence, whatever its
            // type.
            if (row.title != null && title.contentEquals(row.title.getText())) {
                row.itemView.performClick();
                // Idling runs the main-thread work the click posted. If no row matches, the error
                // lists the titles that are present.
                shadowOf(activity.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows());
    }

    private PlayMoreAdapter.Holder bind(int position) {
        // Each call creates a holder of the position's view type in a detached FrameLayout parent
        // and binds it, so reading and clicking rows does not depend on the popup's list having
        // laid them out.
        PlayMoreAdapter.Holder holder = dialog.adapter.onCreateViewHolder(new FrameLayout(activity), dialog.adapter.getItemViewType(position));
        dialog.adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
