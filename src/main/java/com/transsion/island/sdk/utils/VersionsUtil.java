/*
 * Reads two numbers from the island package: an SDK code from its manifest meta-data, which
 * updateInstalledVersion copies into SdkVersion.baseVersion, and its package version code, which
 * isInstalledIslandVersion2 compares with VERSION_2 and caches in a static field.
 */
package com.transsion.island.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.transsion.island.sdk.version.SdkVersion;

public class VersionsUtil {
    public static final Long VERSION_2 = 20000000L;
    public static Long cachedVersion = -1L;

    public static int getSdkVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager
                    .getApplicationInfo("com.transsion.dynamicbar",
                            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
            // A missing islandSDKCode key reads as 0 from the Bundle, while a missing package or
            // null metaData throws and returns the fixed fallback.
            int version = info.metaData.getInt("islandSDKCode");
            Log.println(Log.INFO, "VersionsUtils", " getVersion version " + version + " pkg com.transsion.dynamicbar");
            return version;
        } catch (Exception e) {
            Log.println(Log.WARN, "VersionsUtils", " getVersion pkg com.transsion.dynamicbar e " + e);
            return 200000000;
        }
    }

    public static boolean isInstalledIslandVersion2(Context context) {


        // Only positive values count as cached, so the initial -1 or a looked-up 0 triggers a
        // fresh lookup. Example: a version code of 20000001 is cached and returns true on this and
        // later calls.
        if (cachedVersion > 0) {
            Log.println(Log.INFO, "VersionsUtils", " getVersion mCurrentVersion " + cachedVersion);
            return cachedVersion >= VERSION_2;
        }

        try {
            long version = context.getPackageManager().getPackageInfo("com.transsion.dynamicbar", 0).getLongVersionCode();
            Log.println(Log.INFO, "VersionsUtils", " getVersion version " + version);
            cachedVersion = version;

            return version >= VERSION_2;

        } catch (Exception e) {
            Log.println(Log.WARN, "VersionsUtils", " getVersion island  e " + e);
            // The cache is written only after a successful lookup, so a failure with nothing
            // cached yet returns false.
            return cachedVersion >= VERSION_2;
        }

    }

    public static void updateInstalledVersion(Context context){
        SdkVersion.baseVersion = getSdkVersion(context);
    }

}
