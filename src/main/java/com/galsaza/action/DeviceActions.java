package com.galsaza.action;

import com.galsaza.model.DeviceItem;
import com.galsaza.utils.http.DeviceHttpRequest;
import com.galsaza.utils.http.HttpRequestCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Device commands whose answer is plain text.
 */
public class DeviceActions {

    /** The seconds left before the device shuts down, 0 when no timer runs. */
    public static void getShutdownTime(DeviceItem deviceItem, ResultCallback callback) {
        sendCommand(deviceItem, "getShutdown", callback);
    }

    /** Shuts the device down after that many seconds; 0 stops the timer. */
    public static void setShutdownTime(DeviceItem deviceItem, int seconds, ResultCallback callback) {
        sendCommand(deviceItem, "setShutdown:" + seconds, callback);
    }

    public static void sendCommand(DeviceItem deviceItem, String command, ResultCallback callback) {
        DeviceHttpRequest.getInstance(deviceItem).sendRequest(DeviceHttpRequest.getCommandUrl(deviceItem) + command, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(String.valueOf(result).trim());
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /** A command argument that may hold any text. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface ResultCallback {
        void onSuccess(String body);

        void onFailure(Throwable error);
    }
}
