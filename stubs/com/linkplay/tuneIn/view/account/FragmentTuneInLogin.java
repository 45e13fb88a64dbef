/*
 * Stand-in for the TuneIn SDK's sign-in page (the sign-in service cannot be reached here): a name
 * field and Sign in. An empty name fails the sign-in; any other name signs in with fresh random
 * tokens, which it stores for the device (TuneInPrefs) before it hands them to the app.
 */
package com.linkplay.tuneIn.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.linkplay.tuneIn.bean.callback.RefreshTokenCallBack;
import com.linkplay.tuneIn.login.callback.LoginCallback;
import com.linkplay.tuneIn.utils.TuneInPrefs;

import java.util.UUID;

public class FragmentTuneInLogin extends Fragment {
    private int containerId;
    private int contentId;
    private boolean fromAccountPage;
    private String uuid;
    private String deviceUuid;
    private String intentName;
    private LoginCallback loginCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFFFFFFFF);
        page.setClickable(true);
        EditText name = new EditText(getContext());
        name.setHint("TuneIn name");
        Button signIn = new Button(getContext());
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            if (name.getText().toString().trim().isEmpty()) {
                loginCallback.onLoginFail();
                return;
            }
            RefreshTokenCallBack.AuthBean auth = new RefreshTokenCallBack.AuthBean();
            auth.setAccess_token(UUID.randomUUID().toString());
            auth.setRefresh_token(UUID.randomUUID().toString());
            auth.setExpires(3600);
            RefreshTokenCallBack issued = new RefreshTokenCallBack();
            issued.setAuth(auth);
            TuneInPrefs.saveToken(getContext(), deviceUuid, issued);
            loginCallback.onLoginSuccess(issued);
        });
        page.addView(name);
        page.addView(signIn);
        return page;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setFromAccountPage(boolean fromAccountPage) {
        this.fromAccountPage = fromAccountPage;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
}
