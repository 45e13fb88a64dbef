/*
 * Connects the TuneIn account flow with the currently selected speaker, held in the shared
 * WAApplication.instance.currentDevice. After the login fragment returns tokens, saveTokenToDevice
 * encrypts them with a key cut from the device uuid and sends them to the device as a command URL;
 * the index page then replaces the login page. Token data read back from the device goes the other
 * way through saveUserInfo or saveTokenInfo, which decrypt with the same 16-character uuid prefix
 * and store the result in TuneInPrefs under that uuid. logout revokes the stored refresh token,
 * and for a local logout resetTuneIn clears the stored data and reopens login.
 */
package com.galsaza.action.tuneIn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.linkplay.tuneIn.api.callback.RequestCallback;
import com.linkplay.tuneIn.api.request.AccountRequest;
import com.linkplay.tuneIn.bean.callback.RefreshTokenCallBack;
import com.linkplay.tuneIn.login.callback.LoginCallback;
import com.linkplay.tuneIn.utils.LocationHelper;
import com.linkplay.tuneIn.utils.TuneInPrefs;
import com.linkplay.tuneIn.view.account.FragmentTuneInLogin;
import com.linkplay.tuneIn.view.page.FragTuneInIndex;
import com.security.crypto.aes.AesUtils;
import com.skin.SkinText;
import com.galsaza.action.log.helper.LogHelper;
import com.galsaza.action.tuneIn.bean.DeviceTokenInfo;
import com.galsaza.action.tuneIn.bean.TuneInDlgMsgInfo;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.http.DeviceHttpRequest;
import com.galsaza.utils.http.HttpRequestCallback;
import com.galsaza.view.dlg.MessageDialog;
import com.galsaza.view.pagesmsccontent.FragMenuContentCT;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.PageFragmentHelper;

import config.ThemeColors;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TuneInPlayHelper {

    private static String TAG = "TuneInPlayHelper";
    /**
     * Holds the one dialog that showDialog manages; each new showDialog call dismisses the
     * previous dialog if it is still showing before replacing it.
     */
    @SuppressLint("StaticFieldLeak")
    private static MessageDialog dialog;

    /**
     * Asks TuneInManager for "newTuneIn". On success it wipes the stored user info, blanks the
     * user name and nulls the token for the current device uuid. It then reopens login with intent
     * "logout" so the login page replaces the current fragment instead of stacking on it. Both
     * paths hide the loading indicator first.
     */
    private static void resetTuneIn(FragmentActivity fragmentActivity) {
        TuneInManager.request("newTuneIn", new TuneInManager.ActionCallback() {
            @Override
            public void onFail(Exception e) {
                WAApplication.instance.setLoadingVisible(fragmentActivity, false, null);
                WAApplication.instance.showToast(fragmentActivity, true, SkinText.getString("newtuneIn_Fail"));
            }

            @Override
            public void onSuccess() {
                WAApplication.instance.setLoadingVisible(fragmentActivity, false, null);
                // Any exception while clearing prefs or opening login is only printed, so the user
                // gets no toast in that case.
                try {
                    DeviceItem deviceItem = WAApplication.instance.currentDevice;
                    TuneInPrefs.clearUserInfo(fragmentActivity);
                    TuneInPrefs.saveUserName(fragmentActivity, "");
                    if (deviceItem != null) {
                        TuneInPrefs.saveToken(fragmentActivity, deviceItem.devStatus.uuid, null);
                        login(fragmentActivity, false, deviceItem.devStatus.uuid, "logout");
                    } else {
                        WAApplication.instance.showToast(fragmentActivity, true, SkinText.getString("newtuneIn_Fail"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static void showMenuContent(FragmentActivity fragmentActivity, boolean visible) {
        FragMenuContentCT.setMenuVisible(fragmentActivity, visible);
    }

    /**
     * 发送Token到设备信息
     */
    public static void sendTuneinToken(DeviceItem deviceItem, String token, HttpRequestCallback callback) {
        // The token is appended as is after "setTuneinToken:"; saveTokenToDevice passes it already
        // URL-encoded so its inner colons do not split the command.
        DeviceHttpRequest.getInstance(deviceItem).sendRequest(buildTokenCommand(deviceItem, token), callback);
    }

    private static String buildTokenCommand(DeviceItem deviceItem, String token) {
        return DeviceHttpRequest.getCommandUrl(deviceItem)
                + "setTuneinToken:"
                + token;
    }


    /**
     * 发送经纬度
     */
    public static void sendLocation(DeviceItem deviceItem, FragmentActivity fragmentActivity, HttpRequestCallback callback) {
        // Without a location fix this returns without touching the callback, so the caller hears
        // neither success nor failure.
        Location location = LocationHelper.getInstance(fragmentActivity).getLocation();
        if (location == null) {
            LogHelper.info(TAG, "获取经纬度失败");
            return;
        }
        DeviceHttpRequest request = DeviceHttpRequest.getInstance(deviceItem);
        // Coordinates are turned into text by string concatenation, so a latitude of 31.2 becomes
        // "31.2".
        String command = buildLocationCommand(deviceItem, location.getLatitude() + "", location.getLongitude() + "");
        // An empty command means there is no current device; the request is skipped and the
        // callback is not called.
        if (TextUtils.isEmpty(command))
            return;
        request.sendRequest(command, callback);
    }

    /**
     * The URL comes from the given device, but the serial comes from the current device. The
     * empty-string return when no device is selected is the signal that sendLocation checks.
     */
    private static String buildLocationCommand(DeviceItem deviceItem, String latitude, String longitude) {
        DeviceItem deviceItemCur = WAApplication.instance.currentDevice;
        if (deviceItemCur != null) {
             String deviceId = deviceItemCur.devStatus.uuid;
             return DeviceHttpRequest.getCommandUrl(deviceItem)
                     + "setTuneinLocation:latitude="
                     + latitude
                     + ":longitude="
                     + longitude
                     + ":serial="
                     + deviceId;
        }
        return "";
    }


    /**
     * 发送喜欢命令
     */
    public static void setFavoriteState(String songId, int isFavorite, HttpRequestCallback callback) {
        // With no current device nothing is sent and the callback is never called.
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem != null) {
            DeviceHttpRequest request = DeviceHttpRequest.getInstance(deviceItem);
            String command = buildFavoriteCommand(deviceItem, songId, isFavorite);
            if (TextUtils.isEmpty(command))
                return ;
            request.sendRequest(command, callback);
        }
    }

    /**
     * setTuneinFavoriteState
     */
    private static String buildFavoriteCommand(DeviceItem deviceItem, String songId, int isFavorite) {
        // The flag is appended as a plain int, so songId "s1" with isFavorite 1 gives
        // "...setTuneinFavoriteState:songId=s1:statu:1".
        return DeviceHttpRequest.getCommandUrl(deviceItem)
                + "setTuneinFavoriteState:songId="
                + songId
                + ":statu:"
                + isFavorite;
    }

    /**
     * 退出登录
     */
    public static void logout(FragmentActivity fragmentActivity,boolean isLocalLogout, LogoutCallback callback) {

        // Shows a loading dialog for up to 20000 ms, then takes one of four paths: server success,
        // server failure, no stored token, or no current device. Each path calls callback.onFinish
        // once if the callback is given, and each one ends with the loading indicator hidden.
        Log.d("TuneInSeverLogout",  "islocalLogout=" + isLocalLogout );
        WAApplication.instance.showLoadingDialog(fragmentActivity, 20000L, null);
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem != null) {
            // Tokens are stored per device uuid, so only the token saved for the current device
            // can be revoked here.
            RefreshTokenCallBack tokenCallBack = TuneInPrefs.getToken(fragmentActivity, deviceItem.devStatus.uuid);
            if (tokenCallBack != null
                    && tokenCallBack.getAuth() != null) {
                new AccountRequest(fragmentActivity).logout(tokenCallBack.getAuth().getRefresh_token(), new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("TuneInSeverLogout", "onSuccess" );
                        if (callback != null)
                            callback.onFinish();
                        // For a local logout the loading indicator stays up until resetTuneIn's
                        // request finishes, because resetTuneIn hides it on both of its paths.
                        if(isLocalLogout){
                            resetTuneIn(fragmentActivity);
                        }
                        else
                          WAApplication.instance.setLoadingVisible(fragmentActivity, false, null);

                    }

                    @Override
                    public void onFail() {
                        Log.d("TuneInSeverLogout", "onFail" );
                        WAApplication.instance.setLoadingVisible(fragmentActivity, false, null);
                        if (callback != null)
                            callback.onFinish();
                        // A toast is shown only when the user started the logout; a logout started
                        // for any other reason fails without a message.
                        if (isLocalLogout)
                            WAApplication.instance.showToast(fragmentActivity, true, SkinText.getString("newtuneIn_Logout_Fail"));
                    }
                });
            } else {
                if (callback != null)
                    callback.onFinish();
                WAApplication.instance.setLoadingVisible(fragmentActivity, false, null);
                if (isLocalLogout) {
                    WAApplication.instance.showToast(fragmentActivity, true, SkinText.getString("newtuneIn_Logout_Fail"));
                }
            }
        } else {
            if (callback != null)
                callback.onFinish();
            WAApplication.instance.setLoadingVisible(fragmentActivity, false, null);
                if (isLocalLogout) {
                    WAApplication.instance.showToast(fragmentActivity, true, SkinText.getString("newtuneIn_Logout_Fail"));
                }
        }
    }

    /**
     * 发送坐标到设备
     */
    public static void reportLocation(FragmentActivity fragmentActivity) {
        // Sends the location and only logs the result; if there is no location fix or no current
        // device, neither log line appears.
        sendLocation(WAApplication.instance.currentDevice, fragmentActivity, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
               LogHelper.debug("LOGIN_TAG", "经纬度发送成功");
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                LogHelper.debug("LOGIN_TAG", "经纬度发送失败 e=" + e);
            }
        });
    }

    /**
     * Builds the login fragment for container vfrag and passes muuid as both the uuid and the
     * device uuid. On success the tokens are pushed to the device, and only after the device
     * accepts them does the index page replace login. On failure login calls itself again with
     * fromAccountPage set to true.
     */
    public static void login(FragmentActivity fragmentActivity, boolean fromAccountPage,String muuid, String intentName) {
        FragmentTuneInLogin fragment = new FragmentTuneInLogin();
        fragment.setContainerId(R.id.vfrag);
        fragment.setFromAccountPage(fromAccountPage);
        fragment.setUuid(muuid);
        fragment.setDeviceUuid(muuid);
        fragment.setIntentName(intentName);
        fragment.setContentId(R.id.tunein_main_content);
        fragment.setLoginCallback(new LoginCallback() {
            @Override
            public void onLoginSuccess(RefreshTokenCallBack refreshTokenCallBack) {
                try {
                    // Only whether the refresh token is present gets logged. An exception while
                    // building this log line is caught so the token push below still runs.
                    LogHelper.debug("LOGIN_TAG", "登录成功往固件发信息 refreshTokenCallBack=" + maskSecret(refreshTokenCallBack.getAuth().getRefresh_token()));
                } catch (Exception e) {
                    e.printStackTrace();

                }
                saveTokenToDevice(fragmentActivity, refreshTokenCallBack, muuid, new TokenCallback() {
                    @Override
                    public void onError() {
                        LogHelper.debug("LOGIN_TAG", "发送token到固件信息失败");
                    }

                    @Override
                    public void onSuccess() {

                        // Message arg1 1000 carries the activity to MusicContentPagersActivity's
                        // handler, and is sent only if that handler currently exists.
                        if (MusicContentPagersActivity.uiHandler != null) {
                            Message message = new Message();
                            message.arg1 = 1000;
                            message.obj = fragmentActivity;
                            MusicContentPagersActivity.uiHandler.sendMessage(message);
                        }
                        FragTuneInIndex indexFragment = new FragTuneInIndex();
                        indexFragment.setFragId(R.id.vfrag);
                        indexFragment.setFromPage("login");
                        // The false flag is passed here, while the login fragment is placed with
                        // true.
                        PageFragmentHelper.replaceFragment(fragmentActivity, R.id.vfrag, indexFragment, false);
                        showMenuContent(fragmentActivity, false);
                    }
                });

            }

            @Override
            public void onLoginFail() {

                // A failed login opens a fresh login page with intent "other", so it is added on
                // top rather than replacing the page, and message 1001 is sent.
                login(fragmentActivity,true,muuid, "other");
                LogHelper.debug("LOGIN_TAG", "登录失败");
            }
        });
        // Intent "logout" replaces the fragment in vfrag and any other intent adds on top of it.
        // Only the account-page path also notifies the handler with arg1 1001.
        if (fromAccountPage) {
            if ("logout".equals(intentName)) {
                PageFragmentHelper.replaceFragment(fragmentActivity, R.id.vfrag, fragment, true);
            } else {
                PageFragmentHelper.addFragment(fragmentActivity, R.id.vfrag, fragment, true);
            }

            if (MusicContentPagersActivity.uiHandler != null) {

                Message message = new Message();
                message.arg1 = 1001;
                message.obj = fragmentActivity;
                MusicContentPagersActivity.uiHandler.sendMessage(message);
            }


        } else {
            if ("logout".equals(intentName)) {
                PageFragmentHelper.replaceFragment(fragmentActivity, R.id.vfrag, fragment, true);
            } else {
                PageFragmentHelper.addFragment(fragmentActivity, R.id.vfrag, fragment, true);
            }
        }
    }

   /**
    * The first 16 characters of muuid are the AES key; a 36-character uuid uses characters 0 to
    * 15. A null or shorter uuid shows a toast and returns without calling the callback, so the
    * login success path stops at that point.
    */
   public static void saveTokenToDevice(FragmentActivity fragmentActivity, RefreshTokenCallBack refreshTokenCallBack, String muuid, TokenCallback callback) {
        String token = refreshTokenCallBack.getAuth().getAccess_token();
       LogHelper.debug("LOGIN_TAG", "setAccessToken;accessToken= " + maskSecret(token));
        String refresh_token = refreshTokenCallBack.getAuth().getRefresh_token();
       LogHelper.debug("LOGIN_TAG", "setAccessToken;refreshToken= " + maskSecret(refresh_token));
        //根据uuid截取前16位作为密钥进行加密
        if (muuid == null || muuid.length() < 16) {
            Toast.makeText(fragmentActivity, fragmentActivity.getResources().getString(R.string.newtuneIn_Fail), Toast.LENGTH_SHORT).show();
            return;
        }
        String key = muuid.substring(0, 16);
        LogHelper.debug("LOGIN_TAG", "key=" + maskSecret(key));
        String secrect_token = AesUtils.encrypt(token, key, fragmentActivity);
        String secrect_refresh_token = AesUtils.encrypt(refresh_token, key, fragmentActivity);

        // Math.random() * 65535 + 1 lies in [1, 65536), and the int cast gives 1 to 65535. A draw
        // of 255 gives "tuneinff", for example. The name is saved to prefs before the device check
        // below.
        String username = "tunein" + Integer.toHexString((int) (Math.random() * 65535 + 1));
        TuneInPrefs.saveUserName(fragmentActivity, username);

        // Fields are joined as key=value pairs separated by colons, and expires_in is sent in
        // clear while both tokens are encrypted.
        String param = "username=" + username + ":" + "token=" + secrect_token + ":" + "refreshToken=" + secrect_refresh_token + ":" + "expires_in=" + refreshTokenCallBack.getAuth().getExpires();
       LogHelper.debug("LOGIN_TAG", "setAccessToken;secrect_token= " + maskSecret(secrect_token));
       LogHelper.debug("LOGIN_TAG", "setAccessToken;secrect_refresh_token= " + maskSecret(secrect_refresh_token));

        //下发到固件上
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        // Without a current device the callback hears onError and nothing is sent.
        if (deviceItem == null) {
            LogHelper.debug("LOGIN_TAG", "无法获取当前设备");
            callback.onError();
            return;
        }

        String encodedParam = param;
        try {
            // URL-encoding turns the colons inside the parameter into %3A. If encoding throws, the
            // unencoded parameter is sent instead.
            encodedParam = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogHelper.debug("LOGIN_TAG", "encodedParam=" + maskSecret(encodedParam));

        long startTime = System.currentTimeMillis();

        // The elapsed time from startTime to the response is reported to metrics with status "0"
        // on success or "-1" on failure.
        sendTuneinToken(deviceItem, encodedParam, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                callback.onSuccess();
                com.metrics.data.report.MetricsReporter.getInstance().report("TuneIn", "0", System.currentTimeMillis() - startTime, "");
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                callback.onError();
                String errorCode = "500";
                // The error code is the text before the first "#errorCode" in the exception
                // message, so "404#errorCode..." reports "404". A message that starts with the
                // marker, or a missing message, reports "500".
                if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("#errorCode")) {
                    errorCode = e.getMessage().split("#errorCode")[0];
                    if (TextUtils.isEmpty(errorCode)) {
                        errorCode = "500";
                    }
                }
                com.metrics.data.report.MetricsReporter.getInstance().report("TuneIn", "-1", System.currentTimeMillis() - startTime, errorCode);
            }
        });
    }

    /**
     * Takes the encrypted token data read from the device, decrypts it and stores it. Null
     * arguments are ignored. It assumes a uuid of at least 16 characters, because substring(0, 16)
     * throws on anything shorter.
     */
    public static void saveUserInfo(FragmentActivity fragmentActivity, DeviceItem deviceItem, DeviceTokenInfo tokenInfo){
        if(fragmentActivity == null || deviceItem == null || tokenInfo == null){
            return;
        }

        String deviceId = deviceItem.devStatus.uuid;
        // The user name from the device overwrites the local one, which keeps the app in line with
        // the name that saveTokenToDevice generated.
        TuneInPrefs.saveUserName(fragmentActivity, tokenInfo.getUsername());

        String key = deviceId.substring(0, 16);
        String refresh_token = AesUtils.decrypt(tokenInfo.getRefresh_token(), key, fragmentActivity);
        String access_token = AesUtils.decrypt(tokenInfo.getToken(), key, fragmentActivity);

        RefreshTokenCallBack tokenInfoResult = new RefreshTokenCallBack();
        RefreshTokenCallBack.AuthBean bean = new RefreshTokenCallBack.AuthBean();
        bean.setExpires(tokenInfo.getExpires_in());
        bean.setRefresh_token(refresh_token);
        bean.setAccess_token(access_token);
        tokenInfoResult.setAuth(bean);
        LogHelper.info(TuneInManager.TAG, "getUserInfo  access_token: " + maskSecret(access_token));
        // Storing under the device uuid is what lets logout find this token again through
        // TuneInPrefs.getToken.
        TuneInPrefs.saveToken(fragmentActivity, deviceId, tokenInfoResult);
    }

    public static void showDialog(final FragmentActivity activity, final TuneInDlgMsgInfo info,
                                  final TuneInManager.DialogCallback callback){
        // All dialog work is posted to the UI thread, so callers may invoke this method from
        // network callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog =  null;
                }
                Log.d("Prime", activity + "   fragmentActivity");
                dialog = new MessageDialog(activity, R.style.CustomDialog);
                dialog.show();
                dialog.setTitleText(info.getTitle());
                dialog.setMessageText(info.getMsg());
                // With no cancel text there is one button that only dismisses the dialog, and the
                // callback is never called. With cancel text both buttons dismiss the dialog and
                // then forward to the callback if one is given.
                if (info.getCancel() == null) {
                    dialog.setCancelVisible(false);
                    dialog.setConfirmText(info.getOption(), ThemeColors.accentColor);
                    dialog.setOnConfirmClickListener(view -> dialog.dismiss());
                } else {
                    dialog.setCancelVisible(true);
                    dialog.setCancelText(info.getCancel(), R.dimen.font_16);
                    dialog.setOnButtonClickListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            if(callback != null) {
                                callback.onConfirm();
                            }
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                            if(callback != null) {
                                callback.onCancel();
                            }
                        }
                    });

                    dialog.setConfirmTextWithSize(info.getOption(), ThemeColors.accentColor, R.dimen.font_16);
                }
                // Touching outside the dialog does not dismiss it, so the user must press a
                // button.
                dialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * Does the same decrypt-and-store as saveUserInfo, but takes the raw strings instead of a
     * DeviceTokenInfo. A uuid that is empty or shorter than 16 characters is skipped silently
     * before any decryption.
     */
    public static void saveTokenInfo(Context context, String uuid, String access_token, String refresh_token, int expires_in){
        if(TextUtils.isEmpty(uuid) || uuid.length() < 16)
            return ;
        LogHelper.info(TuneInManager.TAG, "SaveTokenInfo  uuid: " + uuid);
        LogHelper.info(TuneInManager.TAG, "SaveTokenInfo  secrect_access_token: " + maskSecret(access_token));
        LogHelper.info(TuneInManager.TAG, "SaveTokenInfo  secrect_refresh_token: " + maskSecret(refresh_token));
        //根据uuid截取前16位作为密钥进行解密
        String key = uuid.substring(0, 16);
        String refresh_token_decrypt = AesUtils.decrypt(refresh_token, key, context);
        LogHelper.info(TuneInManager.TAG, "SaveTokenInfo  refresh_token: " + maskSecret(refresh_token_decrypt));
        String access_token_decrypt = AesUtils.decrypt(access_token, key, context);
        LogHelper.info(TuneInManager.TAG, "SaveTokenInfo  access_token: " + maskSecret(access_token_decrypt));

        RefreshTokenCallBack tokenInfo = new RefreshTokenCallBack();
        RefreshTokenCallBack.AuthBean bean = new RefreshTokenCallBack.AuthBean();
        bean.setExpires(expires_in);
        bean.setRefresh_token(refresh_token_decrypt);
        bean.setAccess_token(access_token_decrypt);
        tokenInfo.setAuth(bean);
        TuneInPrefs.saveToken(context, uuid, tokenInfo);
    }

    /**
     * 日志中隐藏敏感信息，只显示是否有值
     */
    private static String maskSecret(String value) {
        // The result only tells whether a value is present: null or "" gives "empty", and "abc"
        // gives "***".
        return TextUtils.isEmpty(value) ? "empty" : "***";
    }

    /**
     * logout calls onFinish exactly once when the callback is given, whatever the outcome.
     */
    public interface LogoutCallback {
        void onFinish();
    }
}
