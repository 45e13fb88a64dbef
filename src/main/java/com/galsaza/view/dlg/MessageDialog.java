/*
 * Dialog with a title, a message, a confirm button and a cancel button that can be hidden. Confirm
 * calls the confirm listener if one is set, otherwise the button listener's onConfirm, otherwise
 * it just dismisses. Cancel calls onCancel when a button listener is set, otherwise it dismisses.
 * When a listener handles the click, the dialog stays open unless that listener dismisses it.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.audiocloud.R;

/**
 * A message with a confirm button and an optional cancel button.
 */
public class MessageDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;
    private View.OnClickListener onConfirmClickListener;
    private OnButtonClickListener onButtonClickListener;

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dlg_message);
        titleView = findViewById(R.id.dlg_title);
        messageView = findViewById(R.id.dlg_message);
        cancelButton = findViewById(R.id.dlg_cancel);
        confirmButton = findViewById(R.id.dlg_confirm);
        confirmButton.setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            } else if (onButtonClickListener != null) {
                onButtonClickListener.onConfirm();
            } else {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onCancel();
            } else {
                dismiss();
            }
        });
    }

    /**
     * An empty or null title hides the title view, so no blank title line is left in the layout.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * getDimension already returns pixels, so the size is applied in px and is not scaled a second
     * time.
     */
    public void setCancelText(String text, int dimenRes) {
        cancelButton.setText(text);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(dimenRes));
    }

    public void setConfirmText(String text, int color) {
        confirmButton.setText(text);
        confirmButton.setTextColor(color);
    }

    /**
     * Applies the text and color as setConfirmText does, then the size from a dimension resource
     * in pixels.
     */
    public void setConfirmTextWithSize(String text, int color, int dimenRes) {
        setConfirmText(text, color);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(dimenRes));
    }

    /**
     * Takes precedence over the button listener for confirm only; cancel still goes to the button
     * listener.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        onConfirmClickListener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }
}
