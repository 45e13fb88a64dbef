package com.galsaza.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galsaza.action.log.LogPaths;
import com.galsaza.model.DeviceItem;

import java.io.File;

/**
 * The app: the device being controlled, and the loading indicator and toasts every page uses.
 * The UI methods may be called from any thread; they run on the main thread.
 */
public class WAApplication extends Application {
    public static WAApplication instance;

    public DeviceItem currentDevice;
    public DeviceItem alarmDevice;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog loadingDialog;
    private final Runnable hideLoading = () -> updateLoading(null, false, null, 0);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogPaths.logFilePath = new File(getFilesDir(), "app.log").getPath();
    }

    /** Shows the loading indicator, which hides itself after timeoutMs. */
    public void showLoadingDialog(Activity activity, long timeoutMs, String msg) {
        mainHandler.post(() -> updateLoading(activity, true, msg, timeoutMs));
    }

    /** Shows the loading indicator without a timeout, or hides it. */
    public void setLoadingVisible(Activity activity, boolean visible, String msg) {
        mainHandler.post(() -> updateLoading(activity, visible, msg, 0));
    }

    public void showToast(Activity activity, boolean show, String msg) {
        if (show) {
            mainHandler.post(() -> Toast.makeText(activity != null ? activity : this, msg, Toast.LENGTH_SHORT).show());
        }
    }

    private void updateLoading(Activity activity, boolean visible, String msg, long timeoutMs) {
        mainHandler.removeCallbacks(hideLoading);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (visible && activity != null && !activity.isFinishing()) {
            loadingDialog = ProgressDialog.show(activity, null, msg, true);
            if (timeoutMs > 0) {
                mainHandler.postDelayed(hideLoading, timeoutMs);
            }
        }
    }
}
