/*
 * Reads and writes boolean flags from two sources: a private SharedPreferences file and the app's
 * manifest meta-data. Every method fetches the application context from the ContextProvider on
 * each call and casts it to Application. getOrStoreBoolean persists the default on first read,
 * while getStoredBoolean only reads.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class InAppSettings {

    public final ContextProvider contextProvider;

    public InAppSettings(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }



    /** returns the stored value, storing the default first when the key is absent */
    public boolean getOrStoreBoolean(String key, boolean defaultVal) {
        // The cast throws ClassCastException if the provider returns a context that is not an
        // Application.
        Application context = (Application) contextProvider.getApplicationContext();
        SharedPreferences sharedPrefs =
                PrefsHelper.getSharedPreferences(context, "com.google.firebase.inappmessaging", Context.MODE_PRIVATE);
        // For example, with the key absent and default true, true is written via storeBoolean and
        // returned; later calls read the stored true even when a different default is passed.
        if (sharedPrefs.contains(key)) {
            return sharedPrefs.getBoolean(key, defaultVal);
        } else {
            storeBoolean(key, defaultVal);
            return defaultVal;
        }
    }

    /**
     * Falls back to defaultVal when the package manager is null, the package lookup fails, there
     * is no meta-data bundle, or the key is absent.
     */
    public boolean getMetaDataBoolean(String metaKey, boolean defaultVal) {
        Application context = (Application) contextProvider.getApplicationContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo;
            if (packageManager != null) {
                appInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(metaKey)) {
                    // If the key holds a non-boolean value, Bundle.getBoolean yields false rather
                    // than defaultVal.
                    return appInfo.metaData.getBoolean(metaKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return defaultVal;
        }
        return defaultVal;
    }

    public boolean getStoredBoolean(String key, boolean defaultVal) {
        Application context = (Application) contextProvider.getApplicationContext();
        SharedPreferences sharedPrefs =
                PrefsHelper.getSharedPreferences(context, "com.google.firebase.inappmessaging", Context.MODE_PRIVATE);
        // Unlike getOrStoreBoolean, a missing key leaves storage untouched.
        if (sharedPrefs.contains(key)) {
            return sharedPrefs.getBoolean(key, defaultVal);
        } else {
            return defaultVal;
        }
    }

    /** returns whether the key is found in the manifest metadata */
    public boolean hasMetaData(String metaKey) {
        Application context = (Application) contextProvider.getApplicationContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo;
            if (packageManager != null) {
                appInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Presence alone counts, so a key mapped to false still yields true.
                if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(metaKey)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    /** returns whether the key is found in the local storage */
    public boolean hasStoredKey(String key) {
        Application context = (Application) contextProvider.getApplicationContext();
        SharedPreferences sharedPrefs =
                PrefsHelper.getSharedPreferences(context, "com.google.firebase.inappmessaging", Context.MODE_PRIVATE);
        return sharedPrefs.contains(key);
    }

    /** store a boolean value to shared prefs */
    public void storeBoolean(String key, boolean value) {
        Application context = (Application) contextProvider.getApplicationContext();
        SharedPreferences sharedPrefs =
                PrefsHelper.getSharedPreferences(context, "com.google.firebase.inappmessaging", Context.MODE_PRIVATE);
        SharedPreferences.Editor storedPrefs = sharedPrefs.edit();
        storedPrefs.putBoolean(key, value);
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // following read in this process sees the new value.
        storedPrefs.apply();
    }
}
