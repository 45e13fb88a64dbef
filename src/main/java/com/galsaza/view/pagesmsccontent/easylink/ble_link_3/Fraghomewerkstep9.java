/*
 * An end screen of the flow that tells the user to phone customer service, then closes the
 * activity on either button. bindViews chooses between two message templates based on step, which
 * setStep can change, and fills the number in as coloured HTML. step is read only when the view is
 * first built, so setStep has to be called before the fragment's view is created.
 */
package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skin.SkinText;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.view.custom_view.GifView;

import config.ThemeColors;

public class Fraghomewerkstep9 extends FragBLELink3Base {
    private TextView messageView;
    private Button doneButton;
    private TextView skipButton;
    private GifView iconView;
    /**
     * Any value other than "step6" selects the longer message, including this default.
     */
    private String step = "step1";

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
                // Done behaves exactly like Skip and ends the host activity.
                getActivity().finish();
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
        String message;
        // Only the exact string "step6" gives the short message; "step1" or "Step6" both get the
        // delete-the-app text.
        if (step.equals("step6")) {
            message = "Please call our customer service department at %s, 7:30am - 4:30pm, CST, Monday – Friday";
        } else {
            message = "Your product doesn't need to use this app, you can delete this app from your phone, then call our customer service department at %s, 7:30am - 4:30pm, CST, Monday – Friday";
        }

        // Both templates contain a single %s, which String.format replaces with the phone number
        // wrapped in a font tag coloured with the accent colour.
        Spanned spanned = Html.fromHtml(String.format(message, "<font color=" + ThemeColors.accentColor + ">1-800-555-0100</font>"));
        messageView.setText(spanned);

        // The icon is set only when the skin supplies this drawable.
        Drawable drawable = SkinText.getDrawable("icon_24_phone");
        if (drawable != null) {
            iconView.setBackground(drawable);
        }

        noLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * The value is read only in bindViews. Once the view exists, calling this does not change the
     * text shown, because onCreateView reuses the cached rootView.
     */
    public void setStep(String step) {
        this.step = step;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shares the step 8 layout, and like the other steps inflates and binds only once per
        // instance.
        if (rootView == null) {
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
}
