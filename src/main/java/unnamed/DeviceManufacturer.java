/*
 * Tells which maker built the device by comparing Build.MANUFACTURER, lowercased with the English
 * locale, against fixed names; a null manufacturer becomes an empty string, so every check then
 * returns false.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public class DeviceManufacturer {
    public static String getManufacturer() {
        String result = Build.MANUFACTURER;
        if (result != null) {
            return result.toLowerCase(Locale.ENGLISH);
        }

        return "";
    }

    public static boolean isLgeOrSamsung() {
        return isLge() || isSamsung();
    }

    public static boolean isLge() {
        return getManufacturer().equals("lge");
    }

    public static boolean isMeizu() {
        return getManufacturer().equals("meizu");
    }

    public static boolean isSamsung() {
        return getManufacturer().equals("samsung");
    }
}
