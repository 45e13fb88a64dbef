/*
 * Builds a full-width popup that lists sleep-timer lengths. Tapping one sends that length in
 * seconds to the app's current device through DeviceActions.setShutdownTime. The popup then closes
 * at once, without waiting for the reply, and only a failed request is reported, as a toast.
 */
package com.galsaza.view.dlg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;

import config.ThemeColors;

/**
 * The sleep timer choices; a tap sets the current device's shutdown timer and closes.
 */
public class SleepTimerDialog extends PopupWindow {
    private static final int[] MINUTES = {0, 15, 30, 60, 90};

    public SleepTimerDialog(Context context, View parent) {
        // The LinearLayout is created here because PopupWindow takes its content view in the
        // constructor; getContentView below returns this same layout.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout choices = (LinearLayout) getContentView();
        choices.setOrientation(LinearLayout.VERTICAL);
        choices.setBackgroundColor(ThemeColors.gradientEnd);
        for (int minutes : MINUTES) {
            TextView choice = new TextView(context);
            choice.setText(minutes == 0 ? "Off" : minutes + " min");
            choice.setTextColor(ThemeColors.textColor);
            choice.setPadding(48, 32, 48, 32);
            choice.setOnClickListener(v -> {
                // Minutes become seconds: 90 becomes 5400, and the 0 entry ("Off") sends 0.
                DeviceActions.setShutdownTime(WAApplication.instance.currentDevice, minutes * 60, new DeviceActions.ResultCallback() {
                    @Override
                    public void onSuccess(String body) {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        WAApplication.instance.showToast(null, true, "Sleep timer not set");
                    }
                });
                dismiss();
            });
            choices.addView(choice);
        }
    }
}
