/*
 * Gathers small device and app facts: the default time zone's raw GMT offset as text, the mobile
 * operator code split into a three-digit prefix and the digits after it, the app version name, a
 * large-screen check and the package name. Where the code catches a failure, it returns an empty
 * string or 0 instead of passing the failure on.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.push.utils.PushLogUtils;

import java.util.TimeZone;

public final class AppInfoUtils {
    // Formats a millisecond offset as e.g. "GMT+05:30".
    public static String formatGmtOffset(boolean includeGmt, boolean includeColon, int offsetMillis) {
        int minutes;
        // Integer division drops leftover seconds and truncates toward zero; e.g. -19800000 ms
        // gives -330 minutes, sign '-', then "05" and "30".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            minutes = -offsetMinutes;
            sign = '-';
        } else {
            minutes = offsetMinutes;
        }
        // A capacity of 9 exactly fits the longest form, "GMT+05:30".
        StringBuilder sb = new StringBuilder(9);
        if (includeGmt) {
            sb.append("GMT");
        }
        sb.append(sign);
        appendPadded(sb, 2, minutes / 60);
        if (includeColon) {
            sb.append(':');
        }
        appendPadded(sb, 2, minutes % 60);
        return sb.toString();
    }

    public static void appendPadded(StringBuilder sb, int width, int value) {
        String num = Integer.toString(value);
        // Pads only when the number is shorter than width, so a longer one is appended whole; e.g.
        // width 2 and value 123 give "123".
        for (int i = 0; i < width - num.length(); i++) {
            sb.append('0');
        }
        sb.append(num);
    }

    public static String getGmtOffset() {
        try {
            // getRawOffset ignores daylight saving, so the text shows the zone's standard offset.
            return formatGmtOffset(true, true, TimeZone.getDefault().getRawOffset());
        } catch (Throwable th) {
            PushLogUtils.LOG.w(Log.getStackTraceString(th));
            return "";
        }
    }

    public static int getOperatorPrefix() {
        String code = OperatorInfo.getOperatorCode();
        // The length check comes before substring(0, 3) so a short code cannot throw. A
        // non-numeric prefix throws NumberFormatException, which is caught, and 0 is returned;
        // e.g. code "46001" gives prefix 460.
        if (!TextUtils.isEmpty(code) && code.length() >= 3) {
            try {
                return Integer.parseInt(code.substring(0, 3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static int getOperatorSuffix() {
        String code = OperatorInfo.getOperatorCode();
        // At least four characters are needed so substring(3) is non-empty; e.g. "46001" gives
        // "01", parsed as 1.
        if (!TextUtils.isEmpty(code) && code.length() >= 4) {
            try {
                return Integer.parseInt(code.substring(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isLargeScreen(Context context) {
        // Masks screenLayout with SCREENLAYOUT_SIZE_MASK; values 3 and up are the LARGE and XLARGE
        // size classes.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static String getPackageName() {
        try {
            return AppContextHolder.getContext().getPackageName();
        } catch (Exception unused) {
            return "";
        }
    }
}
