/*
 * Shows a form for an address, phone, name and email, and forwards the entries to the next step
 * when Next is pressed. The Next handler checks that address, name and email are not blank, in
 * that order. If they pass, it builds a Fraghomewerkstep8, gives it the values through
 * setFormData, and swaps it into R.id.vlink_add_frame. Otherwise a one-button MessageDialog names
 * the first field that failed. The view is inflated once, then bindViews, setListeners and
 * onViewReady run in that order, because the later two use the fields bindViews fills.
 */
package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.skin.SkinText;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.view.dlg.MessageDialog;
import com.galsaza.view.pagesmsccontent.PageFragmentHelper;

import config.ThemeColors;

public class Fraghomewerkstep7 extends FragBLELink3Base {
    /**
     * Passed unchanged to step 8; nothing in this class reassigns it, so the next step always
     * receives "version1" from here.
     */
    private String version = "version1";
    private TextView messageView;
    private EditText addressField;
    private EditText phoneField;
    private EditText nameField;
    private EditText emailField;
    private Button nextButton;
    private TextView skipButton;

    private TextView noLabel;

    /**
     * Must run after bindViews, since it dereferences skipButton, noLabel, nextButton and
     * messageView without null checks.
     */
    private void applyTheme() {
        skipButton.setTextColor(ThemeColors.accentColor);
        skipButton.setText(SkinText.getString("alexa_Skip"));

        noLabel.setText(SkinText.getString("No"));
        noLabel.setTextColor(ThemeColors.accentColor);

        nextButton.setText(SkinText.getString("Next"));

        messageView.setTextColor(ThemeColors.textColor);

        Drawable drawableGradient = WAApplication.instance.getResources().getDrawable(R.drawable.alexa_button1);
        // The drawable is wrapped before tinting so the two-state list (normal colour, pressed
        // colour) can be applied to it.
        drawableGradient = SkinText.wrapDrawable(drawableGradient);
        drawableGradient = SkinText.tintDrawable(drawableGradient, SkinText.createColorList(ThemeColors.buttonNormalColor, ThemeColors.buttonPressedColor));
        nextButton.setBackground(drawableGradient);
        nextButton.setTextColor(ThemeColors.buttonTextColor);
    }

    @Override
    public void setListeners() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip ends the whole host activity instead of moving to another step.
                getActivity().finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read fresh on every click, so edits made after a failed check are
                // picked up.
                String address = addressField.getText().toString();
                String phone = phoneField.getText().toString();
                String name = nameField.getText().toString();
                String email = emailField.getText().toString();

                // Phone is optional; address, name and email are required
                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(address.trim())) {
                    // Only the first blank field is reported. For address "  " with an empty name,
                    // trim() leaves the address empty, so only the address dialog appears.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
                        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(email.trim())) {
                            // The form data is set before the fragment is shown, because step 8
                            // keeps it only in fields that its Done button later reads.
                            Fraghomewerkstep8 f = new Fraghomewerkstep8();
                            f.setFormData(version, address, phone, name, email);
                            PageFragmentHelper.replaceFragment(getActivity(), R.id.vlink_add_frame, f, false);
                        } else {
                            showDialog(getActivity(), SkinText.getString("Please enter a valid email address."), SkinText.getString("setting_Confirm"));
                        }
                    } else {
                        showDialog(getActivity(), SkinText.getString("Please enter a valid name."), SkinText.getString("setting_Confirm"));
                    }
                } else {
                    showDialog(getActivity(), SkinText.getString("Please enter a valid address."), SkinText.getString("setting_Confirm"));
                }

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
        // These lookups must precede setListeners and applyTheme, which use every one of these
        // fields.
        messageView = rootView.findViewById(R.id.vtv1);
        noLabel = rootView.findViewById(R.id.vtv2);
        skipButton = rootView.findViewById(R.id.btn_skip);
        nextButton = rootView.findViewById(R.id.vbtn1);
        addressField = rootView.findViewById(R.id.ed_address);
        phoneField = rootView.findViewById(R.id.ed_phone);
        nameField = rootView.findViewById(R.id.ed_name);
        emailField = rootView.findViewById(R.id.ed_email);


        if (messageView != null) {
            // The message is a fixed English string, unlike the button labels, which go through
            // SkinText.
            messageView.setText("We’ve received your feedback and will replace you related version, pls provide us your address and contact for receiving our replacement package.");
        }
        // INVISIBLE keeps the label's space in the layout; applyTheme still sets its text and
        // colour.
        noLabel.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached rootView is returned as is when the fragment's view is recreated, so binding,
        // listeners and theming happen once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_home_werks_step7, null);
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
     * Holds the dialog most recently opened by showDialog, so the next call can dismiss it first.
     */
    MessageDialog dialog;

    /**
     * Closes any dialog this class is still showing, then opens a new one with no title and one
     * confirm button. It returns without showing anything when context is null, as getActivity()
     * is when the fragment is detached.
     */
    private void showDialog(Context context, String strContext, String btnText) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (context == null) {
            return;
        }

        dialog = new MessageDialog(context, R.style.CustomDialog);
        // The dialog is shown first and its text and buttons are set afterwards.
        dialog.show();
        dialog.setTitleText("");
        dialog.setMessageText(strContext);
        dialog.setConfirmText(btnText, ThemeColors.accentColor);
        dialog.setCancelVisible(false);
        dialog.setCanceledOnTouchOutside(false);
        // With the cancel button hidden and both back and outside touches disabled, only the
        // confirm button closes the dialog.
        dialog.setCancelable(false);
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
