/*
 * Exercises a request flow hosted in LinkDeviceAddActivity's vlink_add_frame. A form page
 * (Fraghomewerkstep7) checks its fields, a send page (Fraghomewerkstep8) uploads the form with the
 * app log to AppConfig.feedbackUrl, and Fraghomewerkstep9 shows a customer service message. The
 * form is filled through its EditTexts, and pages are swapped or read back through the support
 * fragment manager. Uploads go either to a FeedbackServerStandIn that keeps each received form as
 * a field map, or to a loopback port with nothing listening. Await.until then waits for the
 * activity to finish.
 */
package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsaza.action.log.helper.LogHelper;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.utils.http.DeviceHttpRequest;
import com.galsaza.view.pagesmsccontent.PageFragmentHelper;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import config.AppConfig;
import config.ThemeColors;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.FeedbackServerStandIn;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class ReplacementRequestFlowTest {

    @Test
    public void formNeedsAddressNameAndEmailThenOpensTheSendPage() {
        LinkDeviceAddActivity activity = Robolectric.setupActivity(LinkDeviceAddActivity.class);
        // The activity opens on the form page.
        assertTrue(page(activity) instanceof Fraghomewerkstep7);
        // A name of only spaces counts as missing. The dialog asks for a valid name, confirming
        // closes it and the form stays put; an empty phone is accepted, as the second submit
        // shows.
        fill(activity, "1 Main St", "", "   ", "ann@example.com");
        activity.findViewById(R.id.vbtn1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please enter a valid name.", ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString());
        dialog.findViewById(R.id.dlg_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(page(activity) instanceof Fraghomewerkstep7);

        fill(activity, "1 Main St", "", "Ann", "ann@example.com");
        activity.findViewById(R.id.vbtn1).performClick();
        // The page swap is posted, so the send page is only in the frame after the looper idles.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(page(activity) instanceof Fraghomewerkstep8);

        LinkDeviceAddActivity skipped = Robolectric.setupActivity(LinkDeviceAddActivity.class);
        skipped.findViewById(R.id.btn_skip).performClick();
        // Skip on the form page finishes the activity without sending anything.
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void doneSendsTheRequestWithTheLogToTheFeedbackServerAndCloses() throws Exception {
        FeedbackServerStandIn server = new FeedbackServerStandIn();
        // The static URL is set before the activity starts, so the send page uploads to this
        // server.
        AppConfig.feedbackUrl = server.getUrl();
        // Logged before the upload so the test can find this line in the uploaded log field.
        LogHelper.info("Replacement", "speaker lost its network");
        LinkDeviceAddActivity activity = Robolectric.setupActivity(LinkDeviceAddActivity.class);
        fill(activity, "1 Main St", "", "Ann", "ann@example.com");
        activity.findViewById(R.id.vbtn1).performClick();
        shadowOf(activity.getMainLooper()).idle();

        Spanned message = (Spanned) ((TextView) activity.findViewById(R.id.vtv1)).getText();
        // colour[0] is the first foreground span. It must cover exactly the support address and
        // use the theme accent colour.
        ForegroundColorSpan[] colour = message.getSpans(0, message.length(), ForegroundColorSpan.class);
        assertEquals("support@vendor.example", message.subSequence(message.getSpanStart(colour[0]), message.getSpanEnd(colour[0])).toString());
        assertEquals(ThemeColors.accentColor, colour[0].getForegroundColor());

        // On the send page, vbtn1 uploads the request and the activity finishes once the upload is
        // done.
        activity.findViewById(R.id.vbtn1).performClick();
        Await.until(activity::isFinishing);
        // The server is stopped before its received forms are read.
        server.stop();

        Map<String, String> received = server.getReceived().get(0);
        // desc is a series of Key:value lines, each preceded by a newline, with the version taken
        // from the form page. The empty phone produces no Phone line, unlike the next test.
        assertEquals("\nVersion:version1\nAddress:1 Main St\nName:Ann\nEmail:ann@example.com", received.get("desc"));
        assertEquals("FeedbackDebug", received.get("feedback_type"));
        assertEquals("custom_feedback", received.get("issueType"));
        assertTrue(received.get("log").contains("Replacement: speaker lost its network"));
    }

    @Test
    public void unreachableFeedbackServerKeepsTheRequestAfterThePageClosed() throws Exception {
        // Binding port 0 picks a free loopback port, and closing the socket straight away leaves a
        // URL with nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.feedbackUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/feedback";
        }
        ActivityController<LinkDeviceAddActivity> controller = Robolectric.buildActivity(LinkDeviceAddActivity.class).setup();
        LinkDeviceAddActivity activity = controller.get();
        // The send page is built directly with setFormData, so the form page is bypassed and a
        // Phone line is included.
        Fraghomewerkstep8 send = new Fraghomewerkstep8();
        send.setFormData("version2", "2 Side St", "555-0101", "Bo", "bo@example.com");
        show(activity, send);

        activity.findViewById(R.id.vbtn1).performClick();
        // The page is closed before the upload's failure arrives.
        controller.pause().stop().destroy();
        // The upload fails after the page is destroyed, and the request must still end up on disk.
        Await.until(activity::isFinishing);

        String kept = DeviceHttpRequest.read(new FileInputStream(new File(WAApplication.instance.getFilesDir(), "feedback_pending.log")));
        // In the kept file the line breaks are escaped, so the expected text contains a backslash
        // followed by n rather than newline characters.
        assertTrue(kept.contains("\\nVersion:version2\\nAddress:2 Side St\\nPhone:555-0101\\nName:Bo\\nEmail:bo@example.com"));
    }

    @Test
    public void customerServicePageMessageFollowsTheStepAndBothButtonsClose() {
        LinkDeviceAddActivity activity = Robolectric.setupActivity(LinkDeviceAddActivity.class);
        Fraghomewerkstep9 step6 = new Fraghomewerkstep9();
        // With step6 the message is the plain customer service text. Without setStep it starts
        // with advice to delete the app, and both vbtn1 and btn_skip finish the activity.
        step6.setStep("step6");
        show(activity, step6);
        assertEquals("Please call our customer service department at 1-800-555-0100, 7:30am - 4:30pm, CST, Monday – Friday",
                ((TextView) activity.findViewById(R.id.vtv1)).getText().toString());
        activity.findViewById(R.id.vbtn1).performClick();
        assertTrue(activity.isFinishing());

        LinkDeviceAddActivity other = Robolectric.setupActivity(LinkDeviceAddActivity.class);
        show(other, new Fraghomewerkstep9());
        assertTrue(((TextView) other.findViewById(R.id.vtv1)).getText().toString()
                .startsWith("Your product doesn't need to use this app, you can delete this app from your phone, then call our customer service department at 1-800-555-0100"));
        other.findViewById(R.id.btn_skip).performClick();
        assertTrue(other.isFinishing());
    }

    private static void fill(LinkDeviceAddActivity activity, String address, String phone, String name, String email) {
        ((EditText) activity.findViewById(R.id.ed_address)).setText(address);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.ed_name)).setText(name);
        ((EditText) activity.findViewById(R.id.ed_email)).setText(email);
    }

    private static void show(LinkDeviceAddActivity activity, Fragment page) {
        // Idling commits the fragment transaction so the page's views exist before the test looks
        // them up.
        PageFragmentHelper.replaceFragment(activity, R.id.vlink_add_frame, page, false);
        shadowOf(activity.getMainLooper()).idle();
    }

    private static Fragment page(LinkDeviceAddActivity activity) {
        // The current page is whichever fragment occupies vlink_add_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.vlink_add_frame);
    }
}
