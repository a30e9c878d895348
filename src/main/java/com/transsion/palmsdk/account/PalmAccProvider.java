/*
 * Exposes the local account state to other apps and processes through a content provider. query
 * and getStreamTypes read the login status, token and profile through the XNManager singleton, and
 * insert stores tokens, the profile or linked-app data. The static authority and UriMatcher are
 * filled in onCreate, so URI matching works only once the provider has been created in the
 * process. getStreamTypes is used as a key lookup: the MIME filter names the value wanted, and
 * fetchStreamType is the caller-side helper that reads it. delete, update and getType do nothing.
 */
package com.transsion.palmsdk.account;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.LocalStore;
import unnamed.PalmSdkUtils;
import unnamed.PrefsProvider;

public class PalmAccProvider extends ContentProvider {

    /**
     * Built from the host package name in onCreate, so it is null until then; fetchStreamType
     * builds the same string itself instead of reading this field.
     */
    public static String authority;
    /**
     * Shared by all instances; paths codes 1 to 4 mean status, token, profile and linked, and an
     * unknown path matches -1, which query answers with null and insert ignores.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        authority = getContext().getPackageName() + ".PalmAccProvider";
        uriMatcher.addURI(authority, "status", 1);
        uriMatcher.addURI(authority, "token", 2);
        uriMatcher.addURI(authority, "profile", 3);
        uriMatcher.addURI(authority, "linked", 4);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Context context = getContext();
        PalmSdkUtils.logger.d("query uri = " + uri);
        // Code 4 (linked) is registered but has no query case, so querying it returns null, just
        // like an unknown URI.
        int code = uriMatcher.match(uri);
        switch (code) {
            case 1:
                // 获取登录状态
                Object[] status = {XNManager.getInstance().isLoggedIn(context) ? 1 : 0};
                // Each branch returns a cursor with one column and one row; a logged-out user
                // yields the single row [0].
                MatrixCursor statusCursor = new MatrixCursor(new String[]{"status"}, 1);
                statusCursor.addRow(status);
                return statusCursor;
            case 2:
                // 获取用户 token
                Object[] token = {XNManager.getInstance().getToken(context)};
                // The value is an empty string when no token config is stored, and null before
                // XNManager.init has set a delegate.
                MatrixCursor tokenCursor = new MatrixCursor(new String[]{"token"}, 1);
                tokenCursor.addRow(token);
                return tokenCursor;
            case 3:
                // 获取用户 profile
                Object[] profile = {XNManager.getInstance().getProfile(context)};
                // getProfile returns the stored value at once and may also start a network fetch
                // whose result only updates storage for later reads.
                MatrixCursor profileCursor = new MatrixCursor(new String[]{"profile"}, 1);
                profileCursor.addRow(profile);
                return profileCursor;
        }
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Every path returns null, so the caller gets no row URI back; success shows only in the
        // log or in later queries.
        if (values == null) {
            return null;
        }
        try {
            int code = uriMatcher.match(uri);
            switch (code) {
                case 2:
                    String aToken = values.getAsString("aToken");
                    String rToken = values.getAsString("rToken");
                    // Both tokens must be non-empty or nothing is saved, not even the profile. The
                    // profile is written before the token because saveToken broadcasts
                    // PALM_ID_CHANGE, so listeners reacting to it can already read the new
                    // profile.
                    if (!TextUtils.isEmpty(aToken) && !TextUtils.isEmpty(rToken)) {
                        // 保存用户 profile
                        XNManager.getInstance().saveProfile(getContext(), values.getAsString("account"));
                        // 保存用户 Token
                        XNManager.getInstance().saveToken(getContext(), aToken, rToken);
                        PalmSdkUtils.logger.d("setToken success");
                    }
                    break;
                case 4:
                    String linkedPkg = values.getAsString("linkedPkg");
                    String linkedId = values.getAsString("linkedId");
                    String linkedBd = values.getAsString("linkedBd");
                    // linkedPkg and linkedId are required; linkedBd is optional, and when it is
                    // absent any linked_bd value stored earlier is left as it was.
                    if (!TextUtils.isEmpty(linkedPkg) && !TextUtils.isEmpty(linkedId)) {
                        LocalStore.getInstance(getContext()).storage.saveString("linked_pkg", linkedPkg);
                        LocalStore.getInstance(getContext()).storage.saveString("linked_id", linkedId);
                        if (linkedBd != null) {
                            LocalStore.getInstance(getContext()).storage.saveString("linked_bd", linkedBd);
                        }
                        PalmSdkUtils.logger.d("setLinked success");
                    }
                    break;
            }
        } catch (Exception e) {
            PalmSdkUtils.logger.e(Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Reads one value through this package's own provider by passing key as the MIME filter.
     * Returns the first array element, or "" when the provider returns null or an empty array. For
     * "status" a logged-in user yields "1"; a key that getStreamTypes does not know yields null,
     * since that slot stays unset.
     */
    public static String fetchStreamType(Context context, String key) {
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".PalmAccProvider");
        ContentResolver resolver = context.getContentResolver();
        String[] types = resolver.getStreamTypes(uri, key);
        if (types != null && types.length > 0) {
            return types[0];
        }
        return "";
    }

    @Nullable
    @Override
    public String[] getStreamTypes(@NonNull Uri uri, @NonNull String mimeTypeFilter) {
        // One slot for the result; a filter that matches no case below leaves it null and still
        // returns the one-element array.
        String[] types = new String[1];
        // An empty filter falls back to the default ContentProvider behaviour instead of a key
        // lookup.
        if (TextUtils.isEmpty(mimeTypeFilter)) {
            return super.getStreamTypes(uri, mimeTypeFilter);
        }
        Context context = getContext().getApplicationContext();
        switch (mimeTypeFilter) {
            case "status":
                types[0] = XNManager.getInstance().isLoggedIn(context) ? "1" : "0";
                break;
            case "token":
                types[0] = XNManager.getInstance().getToken(context);
                break;
            case "profile":
                types[0] = XNManager.getInstance().getProfile(context);
                break;
            case "userLogout":
                // Reads the user_log_out flag from the same AccountPrefs file that XNManager
                // opens, giving "0" when the flag is unset.
                SharedPreferences prefs = PrefsProvider.getSharedPreferences(context, "AccountPrefs", Context.MODE_PRIVATE);
                types[0] = prefs.getBoolean("user_log_out", false) ? "1" : "0";
                break;
        }
        return types;
    }
}
