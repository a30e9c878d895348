/*
 * Decides whether an app may use the island. A process-wide singleton loads an allowlist from the
 * string array config_island_enable_list in the island package, decrypts each entry with an
 * AesCipher built from that package's certificate SHA-1, and parses it into package-to-SHA-1
 * entries plus a list of flagged packages. The permission checks load the list first;
 * checkIslandPermission passes system apps at once and otherwise needs the app's certificate SHA-1
 * among those listed for its package, while checkCallTypePermission only asks whether the package
 * was flagged.
 */
package com.transsion.island.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.island.sdk.crypto.AesCipher;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PermissionHelper {
    public static volatile PermissionHelper instance;
    /**
     * Package name to a comma-separated list of SHA-1 strings, compared exactly against bytesToHex
     * output; being non-empty is what marks the list as loaded.
     */
    public final HashMap packageToSha = new HashMap();
    /**
     * Packages whose allowlist entry had a third field equal to "1".
     */
    public final ArrayList systemListPackages = new ArrayList();

    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        // Either FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP counts, so an updated system app still
        // passes.
        boolean result = (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0;
        Log.println(Log.INFO, "PermissionHelper", "isSysApp result " + result);
        return result;
    }

    /**
     * Returns the SHA-1 of the DER-encoded first signing certificate as 40 uppercase hex
     * characters, or null when the package is not found or a certificate or digest step fails.
     */
    public static String getAppSha1(Context context, String appPackageName) {

        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_SIGNING_CERTIFICATES);
        } catch (Exception e) {
            Log.println(Log.INFO, "PermissionHelper", "getPackageInfo e " + e.toString());
        }
        if (pi == null) {
            return null;
        }

        byte[] cert = pi.signingInfo.getApkContentsSigners()[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf;
        try {
            cf = CertificateFactory.getInstance("x509");
        } catch (CertificateException e) {
            Log.println(Log.WARN, "PermissionHelper", "CertificateFactory " + e.toString());
            return null;
        }
        X509Certificate c;
        try {

            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {

            Log.println(Log.WARN, "PermissionHelper", "generateCertificate " + e.toString());
            return null;
        }
        // 证书的SHA1摘要
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            return bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            Log.println(Log.WARN, "PermissionHelper", "NoSuchAlgorithmException " + e);
        } catch (CertificateEncodingException e) {
            Log.println(Log.WARN, "PermissionHelper", "CertificateEncodingException " + e);
        }
        return null;

    }

    /**
     * Bytes widen to int with sign, so a negative byte gives eight hex digits of which the last
     * two are kept, and a single digit gets a leading zero. Example: -1 gives "ffffffff", trimmed
     * to "FF"; 10 gives "a", padded to "0A".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(bytes.length * 2);
        // 把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            String hex = Integer.toHexString(digital);
            int length = hex.length();
            if (length == 1) {
                hex = 0 + hex;
            } else if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            md5str.append(hex.toUpperCase());
        }
        return md5str.toString();

    }

    public static PermissionHelper getInstance() {
        // Double-checked locking; instance is volatile, so a thread that reads it as non-null sees
        // a fully built object.
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so only one thread loads at a time. The early return depends on packageToSha
     * being non-empty, so a load that stores nothing, such as when the package or resource is
     * missing, is tried again on the next call.
     */
    public final synchronized void loadIslandList(Context context) {

        if (!packageToSha.isEmpty()) {
            return;
        }

        String ownerSha1 = getAppSha1(context, "com.transsion.dynamicbar");
        AesCipher aesCipher = new AesCipher(ownerSha1);

        List<String> islandList;
        Context islandContext;
        try {
            islandContext = context.createPackageContext("com.transsion.dynamicbar", 0);
            // An unknown array name yields id 0, and getStringArray then throws
            // Resources.NotFoundException, caught below.
            int configResourceId = islandContext.getResources().getIdentifier("config_island_enable_list", "array", "com.transsion.dynamicbar");
            String[] stringArray = islandContext.getResources().getStringArray(configResourceId);
            islandList = Arrays.asList(stringArray);
        } catch (PackageManager.NameNotFoundException e) {
            islandList = null;
            Log.println(Log.WARN, "PermissionHelper", "createPackageContext NameNotFoundException " + e);
        } catch (Resources.NotFoundException e) {
            islandList = null;
            Log.println(Log.WARN, "PermissionHelper", "createPackageContext NotFoundException " + e);
        }

        if (islandList == null) {
            return;
        }


        // Each decrypted entry is split on ":"; two fields store the package, three fields also
        // flag it when the third is "1", and empty results or other field counts are skipped. A
        // later entry for the same package replaces the earlier SHA-1 list.
        for (String aesString : islandList) {
            String decryptString = aesCipher.decrypt(aesString);
            if (!TextUtils.isEmpty(decryptString)) {
                String[] split = decryptString.split(":");
                if (split.length == 2) {
                    packageToSha.put(split[0], split[1]);
                } else if (split.length == 3) {
                    packageToSha.put(split[0], split[1]);
                    if (split[2].equals("1")) {
                        systemListPackages.add(split[0]);
                    }
                }
            }
        }

    }

    /**
     * Fails when the app's SHA-1 cannot be computed or the package has no entry; otherwise the
     * stored value, split on commas, must contain it exactly. A stored value of only commas splits
     * to an empty list and fails too.
     */
    public final boolean verifyAppSha(Context context, String packageName) {


        String checkAppSha = getAppSha1(context, packageName);
        if (TextUtils.isEmpty(checkAppSha)) {
            Log.println(Log.WARN, "PermissionHelper", "checkAppSha is empty");
            return false;
        }

        String targetAapSha1 = (String) packageToSha.get(packageName);

        if (targetAapSha1 == null) {
            Log.println(Log.ERROR, "PermissionHelper", "targetAapSha1 is null verify false");
            return false;
        }
        List<String> stringList = Arrays.asList(targetAapSha1.split(","));


        if (stringList.isEmpty()) {
            Log.println(Log.ERROR, "PermissionHelper", "sha1List is empty verify false");
            return false;
        }

        if (stringList.contains(checkAppSha)) {
            return true;
        }
        Log.println(Log.INFO, "PermissionHelper", "verify false");

        return false;
    }

    /**
     * A null context returns false before any loading; otherwise only the flagged-package list
     * decides.
     */
    public boolean checkCallTypePermission(Context context) {
        if (context == null) {
            return false;
        }
        loadIslandList(context);
        return systemListPackages.contains(context.getPackageName());
    }

    public boolean checkIslandPermission(Context context) {
        if (context == null) {
            return false;
        }
        loadIslandList(context);
        if (isSystemApp(context.getApplicationInfo())) {
            return true;
        }

        String appPackageName = context.getPackageName();

        return verifyAppSha(context, appPackageName);
    }

    public boolean checkIslandPermission(Context context, String packageName) {


        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        loadIslandList(context);
        // Any failure, including a package that is not installed, is logged and returns false.
        try {
            ApplicationInfo info = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
            if (isSystemApp(info)) {
                return true;
            }
            return verifyAppSha(context, packageName);
        } catch (Exception e) {
            Log.println(Log.WARN, "PermissionHelper", "checkIslandPermission e " + e.toString());
            return false;
        }


    }


    public boolean isSysApp(Context context) {
        return isSystemApp(context.getApplicationInfo());
    }
}
