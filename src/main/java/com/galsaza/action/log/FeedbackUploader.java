/*
 * Sends a feedback item to the feedback server as a URL-encoded form POST, with the text of the
 * item's log file in the log field. All uploads share one background thread, so they go out one at
 * a time in the order requested. A status outside 200 to 299, or any I/O error, reaches onFailed;
 * a good answer's body reaches onSuccess.
 */
package com.galsaza.action.log;

import android.os.Handler;
import android.os.Looper;

import com.galsaza.utils.http.DeviceHttpRequest;
import com.galsaza.utils.network.HttpResponse;

import config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a feedback item with the text of its log file to the feedback server
 * (AppConfig.feedbackUrl) off the main thread; the outcome comes back on the main thread.
 */
public class FeedbackUploader {
    private static final FeedbackUploader INSTANCE = new FeedbackUploader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static FeedbackUploader getInstance() {
        return INSTANCE;
    }

    public void upload(LogInfoItem item, UploadCallback callback) {
        // Built on the calling thread but bound to the main looper, so both callbacks run on the
        // main thread whichever thread called upload.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                File logFile = item.filePath == null ? null : new File(item.filePath);
                // A null path or a missing file sends an empty log instead of failing, and read
                // closes the file stream.
                String log = logFile != null && logFile.exists() ? DeviceHttpRequest.read(new FileInputStream(logFile)) : "";
                // custom is a boolean, so it goes in as the text true or false without encoding; a
                // null text field is sent as an empty value.
                String form = "feedback_type=" + encode(item.feedback_type) + "&issueType=" + encode(item.issueType)
                        + "&custom=" + item.custom + "&desc=" + encode(item.desc) + "&log=" + encode(log);
                HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.feedbackUrl).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Integer division maps 200 to 299 onto 2, so 204 passes while 301 or 500 fail.
                if (code / 100 != 2) {
                    throw new IOException("feedback upload answered HTTP " + code);
                }
                HttpResponse response = new HttpResponse();
                response.body = DeviceHttpRequest.read(connection.getInputStream());
                mainHandler.post(() -> callback.onSuccess(response));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onFailed(e));
            }
        });
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    public interface UploadCallback {
        void onSuccess(HttpResponse response);

        void onFailed(Exception e);
    }
}
