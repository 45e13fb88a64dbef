/* Stand-in for the TuneIn SDK: keeps the TuneIn user name and each device's tokens in SharedPreferences. */
package com.linkplay.tuneIn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.linkplay.tuneIn.bean.callback.RefreshTokenCallBack;

public class TuneInPrefs {
    private static final String USER_NAME = "user_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tunein", Context.MODE_PRIVATE);
    }

    public static void saveUserName(Context context, String userName) {
        prefs(context).edit().putString(USER_NAME, userName).apply();
    }

    public static void clearUserInfo(Context context) {
        prefs(context).edit().remove(USER_NAME).apply();
    }

    /** Stores the tokens for the device; null removes them. */
    public static void saveToken(Context context, String uuid, RefreshTokenCallBack token) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (token == null || token.getAuth() == null) {
            editor.remove(uuid + ".access").remove(uuid + ".refresh").remove(uuid + ".expires");
        } else {
            editor.putString(uuid + ".access", token.getAuth().getAccess_token())
                    .putString(uuid + ".refresh", token.getAuth().getRefresh_token())
                    .putInt(uuid + ".expires", token.getAuth().getExpires());
        }
        editor.apply();
    }

    public static RefreshTokenCallBack getToken(Context context, String uuid) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(uuid + ".access")) {
            return null;
        }
        RefreshTokenCallBack.AuthBean auth = new RefreshTokenCallBack.AuthBean();
        auth.setAccess_token(prefs.getString(uuid + ".access", null));
        auth.setRefresh_token(prefs.getString(uuid + ".refresh", null));
        auth.setExpires(prefs.getInt(uuid + ".expires", 0));
        RefreshTokenCallBack token = new RefreshTokenCallBack();
        token.setAuth(auth);
        return token;
    }
}
