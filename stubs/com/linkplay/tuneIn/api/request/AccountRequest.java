/*
 * Stand-in for the TuneIn sign-in service's account API: log-out succeeds for a non-empty refresh
 * token and is refused otherwise; the answer comes on the main thread.
 */
package com.linkplay.tuneIn.api.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.linkplay.tuneIn.api.callback.RequestCallback;

public class AccountRequest {

    public AccountRequest(Context context) {
    }

    public void logout(String refreshToken, RequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(refreshToken)) {
                callback.onFail();
            } else {
                callback.onSuccess();
            }
        });
    }
}
