/*
 * Immutable holder of a device's TuneIn account: the user name, the access and refresh tokens and
 * the expires_in value. All are set once in the constructor and only read back through the
 * getters.
 */
package com.galsaza.action.tuneIn.bean;

/**
 * The TuneIn account a device holds; the tokens are encrypted with the device's key.
 */
public class DeviceTokenInfo {
    private final String username;
    private final String token;
    private final String refresh_token;
    private final int expires_in;

    public DeviceTokenInfo(String username, String token, String refresh_token, int expires_in) {
        this.username = username;
        this.token = token;
        this.refresh_token = refresh_token;
        this.expires_in = expires_in;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }
}
