/*
 * Sends TuneIn actions as plain device commands to the application's current device and reports
 * only success or failure, ignoring the reply body. The callback runs on the main thread through
 * the device request. When there is no current device, onFail is called at once on the caller's
 * thread.
 */
package com.galsaza.action.tuneIn;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.http.DeviceHttpRequest;
import com.galsaza.utils.http.HttpRequestCallback;

/**
 * TuneIn actions carried out by the current device.
 */
public class TuneInManager {
    public static final String TAG = "TuneInManager";

    /** Sends the action (e.g. "newTuneIn") as a command to the current device. */
    public static void request(String action, ActionCallback callback) {
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem == null) {
            callback.onFail(new Exception("no current device"));
            return;
        }
        DeviceHttpRequest.getInstance(deviceItem).sendRequest(DeviceHttpRequest.getCommandUrl(deviceItem) + action, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }

    public interface ActionCallback {
        void onFail(Exception e);

        void onSuccess();
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}
