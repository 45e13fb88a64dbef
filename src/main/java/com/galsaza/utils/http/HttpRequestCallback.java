package com.galsaza.utils.http;

/**
 * The outcome of a device request, delivered on the main thread.
 */
public class HttpRequestCallback {

    public void onSuccess(Object result) {
    }

    public void onFailure(Exception e) {
    }
}
