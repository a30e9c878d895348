/*
 * Static helpers for an Android app: resolving the current process name, reading a whole file into
 * a string, taking the host from a URL, flattening a map into text, and checking whether the
 * active network has a usable transport. Errors are caught inside each helper and reported through
 * the shared LogPrinter config or printStackTrace. Callers get a fallback result instead of an
 * exception: the package name, an empty string, or false.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class AndroidUtils {
    /**
     * Shared logger built enabled, not in debug mode, with an empty tag; readFile, getHost2 and
     * isNetworkAvailable report through it.
     */
    public static LogPrinter config = new LogPrinter.Builder()
            .setTag("")
            .setEnabled(true)
            .setDebug(false)
            .build();

    /**
     * 获取当前的进程名
     */

    public static String getProcessName(Context context) {
        String processName = null;
        try {
            // From API 28 the static Application.getProcessName answers directly; older versions
            // scan the running processes for the entry whose pid matches this process.
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                int pid = android.os.Process.myPid();
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
                if (appProcessList != null) {
                    for (ActivityManager.RunningAppProcessInfo info : appProcessList) {
                        if (info.pid == pid) {
                            processName = info.processName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The package name is used when the lookup found nothing or threw, since the main process
        // is normally named after the package.
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        return processName;
    }


    public static String readFile(File mFile) {
        // A null or missing file yields an empty string rather than an exception.
        if (mFile == null) return "";
        String content;
        FileInputStream fin = null;
        try {
            if (!mFile.exists()) {
                return "";
            }
            fin = new FileInputStream(mFile);
            // The buffer is sized from available() and filled by a single read call.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            // Bytes are decoded with the platform default charset.
            content = new String(buffer);
            return content;
        } catch (Exception e) {
            config.log(Log.getStackTraceString(e));
        } finally {
            // The stream is closed on every path; for the early return on a missing file fin is
            // still null, so nothing is closed.
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException ignored) {
            }
        }
        return "";
    }


    public static String getHost2(String url) {
        String host = url;
        if (url != null && url.startsWith("http")) {
            try {
                URL uri = new URL(url);
                host = uri.getHost();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL maps to an empty host, which the check below then logs.
                host = "";
            }
        }
        // Logs whenever the result is null or empty: a null url, a malformed URL, or a URL without
        // a host.
        if (TextUtils.isEmpty(host)) {
            config.log("the url is illegal->" + url);
        }
        return host;
    }

    /**
     * Each entry becomes key#value followed by a comma, including the last, in the map's iteration
     * order; a map {a=1, b=2} gives "a#1,b#2,", and a null or empty map gives "".
     */
    public static String mapToString(Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append("#");
            stringBuilder.append(entry.getValue());
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    /**
     * 判断网络是否可用
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean nReturn = false;
        // The service is taken from the application context, so any passed Context works.
        ConnectivityManager connectMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return false;
        }
        try {
            Network network = connectMgr.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities nc = connectMgr.getNetworkCapabilities(network);
            if (nc == null) {
                return false;
            }
            // Checks only whether the active network uses Wi-Fi, cellular, VPN or ethernet
            // transport; it does not test whether that network actually reaches the internet.
            nReturn = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        } catch (Exception e) {
            config.log(Log.getStackTraceString(e));
        }
        return nReturn;
    }
}
