/* Stand-in for the TuneIn SDK: the outcome of the sign-in page. */
package com.linkplay.tuneIn.login.callback;

import com.linkplay.tuneIn.bean.callback.RefreshTokenCallBack;

public interface LoginCallback {
    void onLoginSuccess(RefreshTokenCallBack refreshTokenCallBack);

    void onLoginFail();
}
