/*
 * Final step of the form flow: it shows a confirmation message, and Done uploads a feedback record
 * built from the values passed in through setFormData. submitFeedback shows a loading dialog,
 * fills a LogInfoItem, adds the form values to its description when
 * AppConfig.appendFeedbackDetails is set, and hands it to FeedbackUploader. On success and on
 * failure alike, the loading dialog is hidden and the activity finishes; on failure the item is
 * also kept in FeedbackLogStore. If setFormData is never called, the defaults below are sent.
 */
package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skin.SkinText;
import com.galsaza.action.log.FeedbackLogStore;
import com.galsaza.action.log.FeedbackUploader;
import com.galsaza.action.log.LogInfoItem;
import com.galsaza.action.log.LogPaths;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.utils.network.HttpResponse;
import com.galsaza.view.custom_view.GifView;

import config.AppConfig;
import config.ThemeColors;

public class Fraghomewerkstep8 extends FragBLELink3Base {
    /**
     * Defaults that stay in place until setFormData overwrites them.
     */
    private String version = "version1";
    private String address = "";
    private String phone = "";
    private String name = "";
    private String email = "";
    private TextView messageView;
    private GifView iconView;
    private Button doneButton;
    private TextView skipButton;

    private TextView noLabel;

    private void applyTheme() {
        skipButton.setTextColor(ThemeColors.accentColor);
        skipButton.setText(SkinText.getString("alexa_Skip"));

        noLabel.setText(SkinText.getString("No"));
        noLabel.setTextColor(ThemeColors.accentColor);

        doneButton.setText(SkinText.getString("Done"));

        messageView.setTextColor(ThemeColors.textColor);

        Drawable drawableGradient = WAApplication.instance.getResources().getDrawable(R.drawable.alexa_button1);
        drawableGradient = SkinText.wrapDrawable(drawableGradient);
        drawableGradient = SkinText.tintDrawable(drawableGradient, SkinText.createColorList(ThemeColors.buttonNormalColor, ThemeColors.buttonPressedColor));
        doneButton.setBackground(drawableGradient);
        doneButton.setTextColor(ThemeColors.buttonTextColor);
    }

    /**
     * synchronized serializes calls on this fragment instance; each Done tap still starts its own
     * upload.
     */
    private synchronized void submitFeedback() {
        // The activity is captured once, so both callbacks hide the loading dialog on, and finish,
        // the same activity.
        final Activity activity = getActivity();
        WAApplication.instance.showLoadingDialog(activity, 15000L, null);
        final LogInfoItem item = new LogInfoItem();
        item.feedback_type = "FeedbackDebug";
        item.issueType = "custom_feedback";
        item.custom = true;
        // The record carries LogPaths.logFilePath as its file path, whatever the form contains.
        item.filePath = LogPaths.logFilePath;

        // When the flag is off, desc is never assigned, and item.desc keeps whatever LogInfoItem
        // gives it.
        if (AppConfig.appendFeedbackDetails) {
            // Each entry starts with a newline. For version "version1", address "A St", phone "",
            // name "N" and email "e@x", the result is "\nVersion:version1\nAddress:A
            // St\nName:N\nEmail:e@x", with the phone line left out.
            StringBuffer desc = new StringBuffer();
            desc.append("\nVersion:" + version);
            if (!TextUtils.isEmpty(address)) {
                desc.append("\nAddress:" + address);
            }

            // Only empty strings are skipped. Step 7 doesn't trim the phone, so a phone of spaces
            // is appended as is.
            if (!TextUtils.isEmpty(phone)) {
                desc.append("\nPhone:" + phone);
            }

            if (!TextUtils.isEmpty(name)) {
                desc.append("\nName:" + name);
            }

            if (!TextUtils.isEmpty(email)) {
                desc.append("\nEmail:" + email);
            }

            item.desc = desc.toString();
        }

        // Both callbacks end the same way, hiding the loading dialog and finishing the activity,
        // so the user leaves this screen whatever the upload result.
        FeedbackUploader.getInstance().upload(item, new FeedbackUploader.UploadCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                Log.i("AALLL", "body=" + response.body);
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.finish();
            }

            @Override
            public void onFailed(Exception e) {
                Log.i("AALLL", "e=" + e);
                e.printStackTrace();
                // On failure the record is handed to FeedbackLogStore instead of being dropped.
                FeedbackLogStore.getInstance().save(item);
                WAApplication.instance.setLoadingVisible(activity, false, null);
                activity.finish();
            }
        });
    }

    @Override
    public void setListeners() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        applyTheme();
    }

    @Override
    public void bindViews() {
        messageView = rootView.findViewById(R.id.vtv1);
        noLabel = rootView.findViewById(R.id.vtv2);
        skipButton = rootView.findViewById(R.id.btn_skip);
        doneButton = rootView.findViewById(R.id.vbtn1);
        iconView = rootView.findViewById(R.id.gif);

        // String.format puts a font-tagged email into the sentence, and Html.fromHtml turns that
        // markup into a styled Spanned.
        Spanned spanned = Html.fromHtml(String.format("Done and we’ll arrange replacement to you within 7 days, if you don’t receive our tracking number, please drop us an email to %s", "<font color=" + ThemeColors.accentColor + ">support@vendor.example</font>"));
        messageView.setText(spanned);

        // The skin icon is applied only when SkinText returns one; otherwise the GifView keeps its
        // layout background.
        Drawable drawable = SkinText.getDrawable("icon_homewerks_email");
        if (drawable != null) {
            iconView.setBackground(drawable);
        }

        noLabel.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // Uses the same layout as Fraghomewerkstep9; both screens bind the same view ids.
            rootView = inflater.inflate(R.layout.frag_can_not_control_step1, null);
            bindViews();
            setListeners();
            onViewReady();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Step 7 calls this before showing the fragment. The values are only read inside
     * submitFeedback, so they must be set before Done is pressed.
     */
    public void setFormData(String version, String address, String phone, String name, String email) {
        this.version = version;
        this.address = address;
        this.phone = phone;
        this.name = name;
        this.email = email;
    }
}
