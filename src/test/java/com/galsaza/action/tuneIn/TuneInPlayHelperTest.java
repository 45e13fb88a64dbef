/*
 * Robolectric tests of TuneInPlayHelper, driven both through MusicContentPagersActivity's TuneIn
 * menu entry and by direct calls. setUp starts standIn and points a DeviceItem at its address. It
 * makes that item the app's current device before the activity starts, so the menu and helper
 * reach it. Assertions check the commands standIn received, the tokens in TuneInPrefs, the page in
 * vfrag and the markers that callbacks append to calls. Asynchronous steps are waited for with
 * Await.until, or by idling the main looper, before anything is checked.
 */
package com.galsaza.action.tuneIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galsaza.action.tuneIn.bean.DeviceTokenInfo;
import com.galsaza.action.tuneIn.bean.TuneInDlgMsgInfo;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.http.HttpRequestCallback;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.linkplay.tuneIn.bean.callback.RefreshTokenCallBack;
import com.linkplay.tuneIn.utils.TuneInPrefs;
import com.linkplay.tuneIn.view.account.FragmentTuneInLogin;
import com.linkplay.tuneIn.view.page.FragTuneInIndex;
import com.security.crypto.aes.AesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class TuneInPlayHelperTest {
    /**
     * The first 16 characters, "0123456789abcdef", are the key the tests pass to AesUtils for this
     * device.
     */
    private static final String UUID = "0123456789abcdef-speaker";

    private DeviceStandIn standIn;
    private MusicContentPagersActivity activity;
    private FragmentManager fragments;
    private DeviceItem device;
    /**
     * Markers from callbacks, in the order they ran; tests compare the whole list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = new DeviceStandIn();
        device = new DeviceItem();
        device.IP = standIn.getAddress();
        device.devStatus.uuid = UUID;
        // Set before the activity starts, since the menu's TuneIn entry works on the current
        // device.
        WAApplication.instance.currentDevice = device;
        activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        fragments = activity.getSupportFragmentManager();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void signInFromTheMenuPutsTheEncryptedTokenOnTheDeviceAndShowsTuneIn() {
        // No token is saved yet, so the tap leads to the sign-in page, which signIn then fills.
        activity.findViewById(R.id.vmenu_tunein).performClick();
        signIn("listener");

        // Sign-in finishes asynchronously, and the index page appears only after it.
        Await.until(() -> page() instanceof FragTuneInIndex);

        RefreshTokenCallBack stored = TuneInPrefs.getToken(activity, UUID);
        // The first command's colon-separated fields are: the name, an unchecked field, token=,
        // the refresh token and expires_in=.
        String[] command = standIn.getCommands().get(0).split(":");
        assertEquals("setTuneinToken", command[0]);
        // split with limit 2 keeps any later '=' inside the encrypted value as part of that value.
        assertEquals("token", command[2].split("=", 2)[0]);
        // Decrypting with the uuid's first 16 characters must give back the saved access token, so
        // the device received that same token, encrypted.
        assertEquals(stored.getAuth().getAccess_token(), AesUtils.decrypt(command[2].split("=", 2)[1], UUID.substring(0, 16), activity));
        assertEquals(stored.getAuth().getRefresh_token(), AesUtils.decrypt(command[3].split("=", 2)[1], UUID.substring(0, 16), activity));
        assertEquals("expires_in=3600", command[4]);
        // Once the index page shows, the menu stays hidden and no back-stack entry remains.
        assertEquals(View.GONE, activity.findViewById(R.id.vmenu).getVisibility());
        assertEquals(0, fragments.getBackStackEntryCount());

        // A new activity reads the saved token, so the same tap now opens the index page directly
        // once the looper is idled.
        activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        fragments = activity.getSupportFragmentManager();
        activity.findViewById(R.id.vmenu_tunein).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(page() instanceof FragTuneInIndex);
    }

    @Test
    public void signInBranchesAndFailures() {
        activity.findViewById(R.id.vmenu_tunein).performClick();
        // An empty name does not sign in: a new login page replaces the first and the menu stays
        // hidden.
        FragmentTuneInLogin first = signIn("");
        assertTrue(page() instanceof FragmentTuneInLogin);
        assertNotSame(first, page());
        assertEquals(View.GONE, activity.findViewById(R.id.vmenu).getVisibility());

        RefreshTokenCallBack token = token("access", "refresh");
        // "short-uuid" has only 10 characters, fewer than the 16-character key, and ends in the
        // newtuneIn_Fail toast; the command count asserted below shows it sent nothing.
        TuneInPlayHelper.saveTokenToDevice(activity, token, "short-uuid", new Tokens());
        assertEquals(activity.getString(R.string.newtuneIn_Fail), ShadowToast.getTextOfLatestToast());

        // With the device answering 503, onError runs, the MetricsReporter log ends with
        // errorCode=503, and exactly one command was received.
        standIn.setCommandStatus(503);
        TuneInPlayHelper.saveTokenToDevice(activity, token, UUID, new Tokens());
        Await.until(() -> calls.contains("token error"));
        assertTrue(ShadowLog.getLogsForTag("MetricsReporter").get(0).msg.endsWith("errorCode=503"));
        assertEquals(1, standIn.getCommands().size());

        // Saving a token directly is enough for the menu to open the index page.
        TuneInPrefs.saveToken(activity, UUID, token);
        activity.findViewById(R.id.vmenu_tunein).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(page() instanceof FragTuneInIndex);
    }

    @Test
    public void localLogoutResetsTuneInOnTheDeviceAndOpensTheLoginPage() {
        TuneInPrefs.saveToken(activity, UUID, token("access", "refresh"));
        TuneInPrefs.saveUserName(activity, "tunein1a2b");

        // A local logout sends only "newTuneIn" and calls the finish callback once. It removes the
        // token and sets the saved user name to the empty string rather than removing it.
        TuneInPlayHelper.logout(activity, true, () -> calls.add("finished"));
        Await.until(() -> page() instanceof FragmentTuneInLogin);

        assertEquals(List.of("newTuneIn"), standIn.getCommands());
        assertEquals(List.of("finished"), calls);
        assertNull(TuneInPrefs.getToken(activity, UUID));
        assertEquals("", activity.getSharedPreferences("tunein", Context.MODE_PRIVATE).getString("user_name", null));
    }

    @Test
    public void logoutWithoutTokenOrDeviceOrRefusedToastsAndFinishes() {
        String failed = activity.getString(R.string.newtuneIn_Logout_Fail);
        // No token: a failure toast, yet the callback still runs.
        TuneInPlayHelper.logout(activity, true, () -> calls.add("no token"));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // An empty refresh token is refused the same way, with no command sent.
        TuneInPrefs.saveToken(activity, UUID, token("access", ""));
        TuneInPlayHelper.logout(activity, true, () -> calls.add("refused"));
        shadowOf(activity.getMainLooper()).idle();

        // No current device: a toast and the callback once more.
        WAApplication.instance.currentDevice = null;
        TuneInPlayHelper.logout(activity, true, () -> calls.add("no device"));
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(List.of("no token", "refused", "no device"), calls);
        // Three cases give three toasts, and standIn received nothing.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(standIn.getCommands().isEmpty());
    }

    @Test
    public void locationFavouriteStateAndTokenCommandsReachTheDevice() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions are granted but no last known location exists yet; the final command list
        // shows that this call sent nothing.
        TuneInPlayHelper.reportLocation(activity);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.5);
        location.setLongitude(121.25);
        location.setTime(1000);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // With a GPS fix at 31.5, 121.25, the location command carries both values and the device
        // uuid as serial.
        TuneInPlayHelper.reportLocation(activity);
        Await.until(() -> standIn.getCommands().size() == 1);

        TuneInPlayHelper.setFavoriteState("s42", 1, new HttpRequestCallback());
        // Each step waits for the command count to grow, so the recorded order matches the call
        // order.
        Await.until(() -> standIn.getCommands().size() == 2);
        TuneInPlayHelper.sendTuneinToken(device, "abc", new HttpRequestCallback());
        Await.until(() -> standIn.getCommands().size() == 3);

        assertEquals(List.of("setTuneinLocation:latitude=31.5:longitude=121.25:serial=" + UUID,
                "setTuneinFavoriteState:songId=s42:statu:1", "setTuneinToken:abc"), standIn.getCommands());
    }

    @Test
    public void tokensEncryptedByTheDeviceAreStoredDecrypted() {
        String key = UUID.substring(0, 16);
        // Values encrypted with the uuid's key are stored decrypted, with expires 7200 and "owner"
        // as the user name.
        TuneInPlayHelper.saveUserInfo(activity, device, new DeviceTokenInfo("owner",
                AesUtils.encrypt("acc-1", key, activity), AesUtils.encrypt("ref-1", key, activity), 7200));
        RefreshTokenCallBack stored = TuneInPrefs.getToken(activity, UUID);
        assertEquals("acc-1", stored.getAuth().getAccess_token());
        assertEquals("ref-1", stored.getAuth().getRefresh_token());
        assertEquals(7200, stored.getAuth().getExpires());
        assertEquals("owner", activity.getSharedPreferences("tunein", Context.MODE_PRIVATE).getString("user_name", null));

        String other = "fedcba9876543210-other";
        // Another uuid decrypts with its own first 16 characters, "fedcba9876543210".
        TuneInPlayHelper.saveTokenInfo(activity, other, AesUtils.encrypt("acc-2", "fedcba9876543210", activity),
                AesUtils.encrypt("ref-2", "fedcba9876543210", activity), 60);
        assertEquals("ref-2", TuneInPrefs.getToken(activity, other).getAuth().getRefresh_token());

        // For uuid "short", which is shorter than a 16-character key, nothing is stored.
        TuneInPlayHelper.saveTokenInfo(activity, "short", "x", "y", 60);
        assertNull(TuneInPrefs.getToken(activity, "short"));
    }

    @Test
    public void dialogHasOneClosingButtonWithoutCancelElseTwoThatCallBack() {
        // Records which button called back.
        TuneInManager.DialogCallback callback = new TuneInManager.DialogCallback() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // With no cancel text the cancel button is GONE, and confirm closes the dialog without
        // calling back, as the final list shows.
        TuneInPlayHelper.showDialog(activity, new TuneInDlgMsgInfo("Title", "Message", null, "OK"), callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dlg_cancel).getVisibility());
        dialog.findViewById(R.id.dlg_confirm).performClick();
        assertFalse(dialog.isShowing());

        // With both texts, each button closes the dialog and calls back: cancel on this dialog,
        // confirm on the third.
        TuneInPlayHelper.showDialog(activity, new TuneInDlgMsgInfo("Title", "Message", "No", "Yes"), callback);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_cancel).getVisibility());
        dialog.findViewById(R.id.dlg_cancel).performClick();
        assertFalse(dialog.isShowing());
        TuneInPlayHelper.showDialog(activity, new TuneInDlgMsgInfo("Title", "Message", "No", "Yes"), callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm).performClick();

        assertEquals(List.of("cancel", "confirm"), calls);
    }

    private FragmentTuneInLogin signIn(String name) {
        // Idling first lets the login page attach. Child 0 is the name field and child 1 the
        // submit button, and the second idle runs the submit.
        shadowOf(activity.getMainLooper()).idle();
        FragmentTuneInLogin login = (FragmentTuneInLogin) page();
        LinearLayout view = (LinearLayout) login.getView();
        ((EditText) view.getChildAt(0)).setText(name);
        view.getChildAt(1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return login;
    }

    private Fragment page() {
        return fragments.findFragmentById(R.id.vfrag);
    }

    private static RefreshTokenCallBack token(String access, String refresh) {
        RefreshTokenCallBack.AuthBean auth = new RefreshTokenCallBack.AuthBean();
        auth.setAccess_token(access);
        auth.setRefresh_token(refresh);
        auth.setExpires(3600);
        RefreshTokenCallBack token = new RefreshTokenCallBack();
        token.setAuth(auth);
        return token;
    }

    /**
     * Turns token results into "token error" and "token sent" markers.
     */
    private class Tokens implements TokenCallback {
        @Override
        public void onError() {
            calls.add("token error");
        }

        @Override
        public void onSuccess() {
            calls.add("token sent");
        }
    }
}
