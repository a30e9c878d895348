/*
 * Carries the parameters of one authorization request. The Builder collects the caller's choices,
 * and build() turns them into a param with a space-separated scope, a default redirect URI when
 * none is given, and a fresh random state. initPackageInfo adds the calling package and its
 * signature digest. toParamMap exposes the four OAuth query values, and copy() yields a reduced
 * param with the built-in redirect. Across a Parcel only part of the fields travel: eight are
 * written one by one, then three options are packed into one JSON string that the Parcel
 * constructor unpacks in the same order.
 */
package com.transsion.palmsdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AuthScopes;
import unnamed.PalmSdkUtils;

public class PalmAuthParam implements Parcelable {

    public String clientId;
    public String scope;
    public String redirectUri;
    public String state;
    /**
     * Set from the builder's forceLogin. hasDefaultRedirectUri needs this to be true together with
     * the built-in callback URI.
     */
    public boolean useDefaultRedirect;
    public boolean showAuthPage;
    public boolean showPrevLogin;
    public boolean onlyPhoneNum;
    /**
     * Not written to a Parcel, and neither are extra, useSystemBrowser, subtitle and showCancel,
     * so on the receiving side these read as their defaults.
     */
    public int loginType;
    public String extra;
    public boolean useSystemBrowser;
    public String packageName;
    public String appSignature;
    /**
     * Travels inside the JSON option string rather than as its own Parcel slot.
     */
    public String intentActivity;

    public String subtitle;
    public boolean showCancel;

    // Options no builder call sets, read at start: server environment (0 the default host), the
    // process that runs the account work (none: any process), linked-account sync, no Palm ID app,
    // a token instead of an auth code, and whether this app holds the full account SDK (cleared on
    // the copy sent to the Palm ID app when it does not). None of them crosses a Parcel.
    public int env;
    public String mainProcessName;
    public boolean syncLinkedAccount;
    public boolean standalone;
    public boolean requestToken;
    public boolean fullSdk = true;

    public PalmAuthParam() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value. The last string holds the JSON options. If it cannot be parsed,
     * showPrevLogin falls back to true, onlyPhoneNum stays false and intentActivity stays null. A
     * null intentActivity is dropped from the JSON when it is written, so it arrives here as an
     * empty string.
     */
    public PalmAuthParam(Parcel in) {
        this.clientId = in.readString();
        this.scope = in.readString();
        this.redirectUri = in.readString();
        this.state = in.readString();
        this.useDefaultRedirect = in.readInt() == 1;
        this.showAuthPage = in.readInt() == 1;
        this.packageName = in.readString();
        this.appSignature = in.readString();
        try {
            final String option = in.readString();
            PalmSdkUtils.LOG.debug("option = " + option);
            final JSONObject obj = new JSONObject(option);
            this.onlyPhoneNum = obj.optBoolean("onlyPhoneNum", false);
            this.showPrevLogin = obj.optBoolean("showPrevLogin", true);
            this.intentActivity = obj.optString("intentActivity", "");
        } catch (Exception e) {
            this.showPrevLogin = true;
        }

    }

    /**
     * A null builder leaves every field at its default. Scopes are joined with single spaces, and
     * the basic user-info scope is put in front unless it is already there. indexOf is a substring
     * test, so a scope whose text contains it also counts. Example: {"email","phone"} becomes
     * SCOPE_BASIC_USER_INFO + " email phone", while a null or empty array gives the basic scope
     * alone.
     */
    public PalmAuthParam(Builder builder) {
        if (builder == null) {
            return;
        }
        this.clientId = builder.appId;
        if (builder.scopes == null || builder.scopes.length == 0) {
            this.scope = AuthScopes.SCOPE_BASIC_USER_INFO;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String scope : builder.scopes) {
                if (sb.length() == 0) {
                    sb.append(scope);
                } else {
                    sb.append(" ").append(scope);
                }
            }
            if (sb.indexOf(AuthScopes.SCOPE_BASIC_USER_INFO) < 0) {
                sb.insert(0, AuthScopes.SCOPE_BASIC_USER_INFO + " ");
            }
            this.scope = sb.toString();
        }

        // A null or empty redirect falls back to the built-in callback URI, the same one that
        // copy() and hasDefaultRedirectUri use.
        if (TextUtils.isEmpty(builder.redirectUri)) {
            this.redirectUri = "https://account.example/client/callback";
        } else {
            this.redirectUri = builder.redirectUri;
        }

        // A new state is made on every build, so two params from one builder differ; copy() keeps
        // it and toParamMap sends it as the state value.
        this.state = PalmSdkUtils.randomString(8);
        this.useDefaultRedirect = builder.forceLogin;
        this.useSystemBrowser = builder.useSystemBrowser;
        this.showAuthPage = builder.showAuthPage;
        this.loginType = builder.loginType;
        this.extra = builder.extra;
        this.onlyPhoneNum = builder.onlyPhoneNum;
        this.showPrevLogin = builder.showPrevLogin;
        this.intentActivity = builder.intentActivity;
        this.subtitle = builder.subtitle;
        this.showCancel = builder.showCancel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Leaves out state and the package data.
        return this.clientId + "," + this.scope + "," + this.redirectUri;
    }


    /**
     * The copy always gets the built-in callback and useDefaultRedirect set to true, so
     * hasDefaultRedirectUri() holds on it whatever the source had. loginType, extra,
     * useSystemBrowser, subtitle and the env group are not carried over. fullSdk starts again at
     * true, so any other value has to be set with setFullSdk on the copy.
     */
    public PalmAuthParam copy() {
        PalmAuthParam param = new PalmAuthParam();
        param.clientId = this.clientId;
        param.scope = this.scope;
        param.state = this.state;
        param.appSignature = this.appSignature;
        param.packageName = this.packageName;
        param.useDefaultRedirect = true;
        param.showAuthPage = this.showAuthPage;
        param.redirectUri = "https://account.example/client/callback";
        param.onlyPhoneNum = this.onlyPhoneNum;
        param.showPrevLogin = this.showPrevLogin;
        param.intentActivity = this.intentActivity;
        param.showCancel = this.showCancel;

        return param;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public String getClientId() {
        return clientId;
    }

    public String getIntentActivity() {
        return intentActivity;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getScope() {
        return scope;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Only null counts as absent; an empty string still counts as an extra.
     */
    public boolean hasExtra() {
        return extra != null;
    }

    public boolean isUseSystemBrowser() {
        return useSystemBrowser;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public int getEnv() {
        return env;
    }

    public String getMainProcessName() {
        return mainProcessName;
    }

    public boolean isSyncLinkedAccount() {
        return syncLinkedAccount;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public boolean isRequestToken() {
        return requestToken;
    }

    public void setFullSdk(boolean fullSdk) {
        this.fullSdk = fullSdk;
    }

    /**
     * True only when both hold. A builder with enableForceLogin and no redirect gives true; the
     * same builder with a custom redirect gives false.
     */
    public boolean hasDefaultRedirectUri() {
        return this.useDefaultRedirect && TextUtils.equals(this.redirectUri, "https://account.example/client/callback");
    }

    public boolean isShowPrevLogin() {
        return showPrevLogin;
    }

    public void setShowPrevLogin(boolean showPrevLogin) {
        this.showPrevLogin = showPrevLogin;
    }

    /**
     * Fills packageName and appSignature, which build() leaves null. Run it before the param is
     * parceled or copied, or both travel as null.
     */
    public void initPackageInfo(Context context) {
        this.packageName = context.getPackageName();
        this.appSignature = PalmSdkUtils.getSignatureDigest(context, "MD5");
    }

    /**
     * Null fields stay in the map as null entries under their keys instead of being left out.
     */
    public Map<String, Object> toParamMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("redirect_uri", redirectUri);
        params.put("scope", scope);
        params.put("state", state);
        return params;
    }

    /**
     * The order here is a contract with the Parcel constructor. When the JSON string cannot be
     * built, nothing is written for that slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientId);
        dest.writeString(this.scope);
        dest.writeString(this.redirectUri);
        dest.writeString(this.state);
        dest.writeInt(this.useDefaultRedirect ? 1 : 0);
        dest.writeInt(this.showAuthPage ? 1 : 0);
        dest.writeString(this.packageName);
        dest.writeString(this.appSignature);
        try {
            dest.writeString(new JSONObject()
                    .put("onlyPhoneNum", onlyPhoneNum)
                    .put("showPrevLogin", showPrevLogin)
                    .put("intentActivity", intentActivity)
                    .toString());
        } catch (Exception e) {
        }
    }


    /**
     * The platform uses this to rebuild params from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<PalmAuthParam> CREATOR = new Parcelable.Creator<PalmAuthParam>() {
        @Override
        public PalmAuthParam createFromParcel(Parcel source) {
            return new PalmAuthParam(source);
        }

        @Override
        public PalmAuthParam[] newArray(int size) {
            return new PalmAuthParam[size];
        }
    };

    /**
     * Only appId, redirectUri, scopes, loginType and forceLogin have setters; the other options
     * are public fields assigned directly before build().
     */
    public static class Builder {

        public String appId;
        public String redirectUri;
        public String[] scopes;
        public boolean forceLogin = false;
        public boolean useSystemBrowser = false;
        public boolean showAuthPage = true;
        public int loginType = 0x04;
        public String extra = null;

        public boolean onlyPhoneNum = false;
        public boolean showPrevLogin = true;
        public String intentActivity = null;
        public String subtitle = null;
        public boolean showCancel = true;

        public Builder() {

        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder setScopes(String[] scopes) {
            this.scopes = scopes;
            return this;
        }


        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder enableForceLogin() {
            this.forceLogin = true;
            return this;
        }

        /**
         * Each call makes a new param with its own random state.
         */
        public PalmAuthParam build() {
            return new PalmAuthParam(this);
        }
    }

}
