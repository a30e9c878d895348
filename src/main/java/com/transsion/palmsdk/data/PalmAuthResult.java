/*
 * Wraps the outcome of an authorization as a user-info part and an auth-info part. The concrete
 * subclass for each part is chosen by searching the raw JSON text. Getters check the auth-info
 * type with instanceof and return null, or 0 for the lifetime, when the other kind is held.
 */
package com.transsion.palmsdk.data;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class PalmAuthResult implements Serializable {
    private PalmUserInfo userInfo;
    private PalmAuthInfo authInfo;

    /**
     * A missing or empty string leaves that part null. The test is a plain substring search, so
     * "phone" or "email" anywhere in the text, as a key or a value, selects PalmAccountInfo. For
     * example, {"nickName":"a"} gives a PalmUserInfo.
     */
    public PalmAuthResult(Bundle bundle) {
        String authInfoStr = bundle.getString("user_info");
        if (!TextUtils.isEmpty(authInfoStr)) {
            if (authInfoStr.contains("phone") || authInfoStr.contains("email")) {
                userInfo = new PalmAccountInfo(authInfoStr);
            } else {
                userInfo = new PalmUserInfo(authInfoStr);
            }
        }
        String tokenInfo = bundle.getString("token_info");
        if (!TextUtils.isEmpty(tokenInfo)) {
            // Token text that contains "auth_code" becomes an auth-code result, and anything else
            // is parsed as a token.
            if (tokenInfo.contains("auth_code")) {
                authInfo = new PalmAuthCodeInfo(tokenInfo);
            } else {
                authInfo = new PalmTokenInfo(tokenInfo);
            }
        }
    }

    /**
     * The open id comes from the user JSON. With empty user JSON it stays null, and org.json's put
     * drops a null value, so "open_id" is absent and getOpenid returns "". Because the built JSON
     * has no "token" key, the token's lifetime falls back to 7199.
     */
    public PalmAuthResult(String accessToken, String userJson) {
        String openId = null;
        if (!TextUtils.isEmpty(userJson)) {
            userInfo = new PalmAccountInfo(userJson);
            openId = ((PalmAccountInfo) userInfo).openId;
        }
        try {
            JSONObject jsonObject = new JSONObject().put("access_token", accessToken).put("open_id", openId);
            authInfo = new PalmTokenInfo(jsonObject.toString());
        } catch (Exception ignored) {
        }
    }

    public String getAccessToken() {
        if (authInfo instanceof PalmTokenInfo) {
            return ((PalmTokenInfo) authInfo).access_token;
        }
        return null;
    }

    public String getAuthCode() {
        if (authInfo instanceof PalmAuthCodeInfo) {
            return ((PalmAuthCodeInfo) authInfo).authCode;
        }
        return null;
    }

    public String getAvatarUrl() {
        return userInfo != null ? userInfo.avatarUrl : null;
    }

    public int getExpiresIn() {
        if (authInfo instanceof PalmTokenInfo) {
            return ((PalmTokenInfo) authInfo).expires_in;
        }
        return 0;
    }

    public String getNickName() {
        return userInfo != null ? userInfo.nickName : null;
    }

    /**
     * Reads the open id from whichever kind of auth info is held.
     */
    public String getOpenid() {
        if (authInfo instanceof PalmAuthCodeInfo) {
            return ((PalmAuthCodeInfo) authInfo).openid;
        }
        if (authInfo instanceof PalmTokenInfo) {
            return ((PalmTokenInfo) authInfo).openid;
        }
        return null;
    }

    public String getRefreshToken() {
        if (authInfo instanceof PalmTokenInfo) {
            return ((PalmTokenInfo) authInfo).refresh_token;
        }
        return null;
    }

    public String getUserName() {
        return userInfo != null ? userInfo.userName : null;
    }

    /**
     * Prints only the user name, the nickname and either the auth code or the access token. The
     * else branch can cast to PalmTokenInfo because the constructors only ever assign those two
     * auth-info types.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (userInfo != null) {
            builder.append("userName = ")
                    .append(userInfo.userName)
                    .append(";");
            builder.append("nickName = ")
                    .append(userInfo.nickName)
                    .append(";");
        }
        if (authInfo != null) {
            if (authInfo instanceof PalmAuthCodeInfo) {
                builder.append("auth_code = ")
                        .append(((PalmAuthCodeInfo) authInfo).authCode)
                        .append(";");
            } else {
                builder.append("access_token = ")
                        .append(((PalmTokenInfo) authInfo).access_token)
                        .append(";");
            }
        }
        return builder.toString();
    }
}
