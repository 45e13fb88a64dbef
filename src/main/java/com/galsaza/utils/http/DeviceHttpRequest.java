/*
 * Runs device commands as HTTP GETs on a shared cached thread pool and posts each result to the
 * main thread. A 2xx body is read as UTF-8 text and passed to onSuccess. Any other status fails
 * with an Exception whose message is the status followed by "#errorCode", such as "404#errorCode".
 * I/O errors such as timeouts are passed to onFailure as they are.
 */
package com.galsaza.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.galsaza.model.DeviceItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends commands to a device's HTTP API off the main thread; the answer comes back on the main
 * thread. A status outside 2xx fails with "<status>#errorCode".
 */
public class DeviceHttpRequest {
    private static final DeviceHttpRequest INSTANCE = new DeviceHttpRequest();
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Returns the one shared instance whatever device is passed.
     */
    public static DeviceHttpRequest getInstance(DeviceItem deviceItem) {
        return INSTANCE;
    }

    /**
     * Callers append the command text to this prefix.
     */
    public static String getCommandUrl(DeviceItem deviceItem) {
        return "http://" + deviceItem.IP + "/httpapi.asp?command=";
    }

    public void sendRequest(String url, HttpRequestCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                if (code / 100 == 2) {
                    String body = read(connection.getInputStream());
                    mainHandler.post(() -> callback.onSuccess(body));
                } else {
                    mainHandler.post(() -> callback.onFailure(new Exception(code + "#errorCode")));
                }
                connection.disconnect();
            } catch (IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    public static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until the end of the stream in 4096-byte chunks, and the try-with-resources
            // closes the given stream even when reading fails.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
