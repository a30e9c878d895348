package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Helpers of the account SDK: its logger, random request ids, the app's signing digest, the network
 * check and the intent of the account app's auth service.
 */
public final class PalmSdkUtils {
    public static final SdkLog log = new SdkLog("PalmSdk");
    public static final SdkLog logger = log;
    public static final SdkLog LOG = log;

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PalmSdkUtils() {
    }

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /** The hex digest (by the named algorithm, e.g. "MD5") of the app's first signing certificate, or "". */
    @SuppressWarnings("deprecation")
    public static String getSignatureDigest(Context context, String algorithm) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            log.error(Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * The intent of the account app's auth service. Stand-in: the sign-in service is not rebuilt
     * and no account app is installed on this host, so there is none (null).
     */
    public static Intent getAuthIntent(Context context, boolean otherApp) {
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The query parameters of url (a redirect's Location) as strings; null for no url. */
    public static Bundle parseUrlParams(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        return bundle;
    }

    /** params as a URL-encoded query string, k1=v1&k2=v2. */
    public static String toQueryString(Map<?, ?> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    /** Writes the SDK's messages to logcat under one tag. */
    public static final class SdkLog {
        private final String tag;

        public SdkLog(String tag) {
            this.tag = tag;
        }

        public void debug(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void d(String msg) {
            debug(msg);
        }

        public void log(String msg) {
            debug(msg);
        }

        public void warn(String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void error(String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void e(String msg) {
            error(msg);
        }
    }
}
