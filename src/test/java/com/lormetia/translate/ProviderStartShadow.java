package com.lormetia.translate;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import java.io.File;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the App as a device's runtime does: the manifest's content providers (Firebase's and androidx.startup's)
 * are created before the App's own start runs, here where it calls Application.onCreate. Robolectric alone creates
 * them only when a resolver first asks for one. Before them the stand-in server (stubs/server) starts and the setting
 * points the app at it, as the maker's servers are there for a device; the active network has internet and the
 * storage (StatFs) its free space, as a device's have (Robolectric's report neither); the app's process is named
 * after its package, as a device names it (Robolectric leaves the name null, so WorkManager took the app for a
 * secondary process and ran no work); and ML Kit's process-wide context is cleared, as a new process has none. Tests
 * that run on a plain Application are left as they are. Named in robolectric.properties.
 */
@Implements(Application.class)
public class ProviderStartShadow extends ShadowApplication {
    @RealObject private Application application;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void onCreate() {
        if (!(application instanceof App)) return;
        try {
            if (application.getApplicationInfo().processName == null) application.getApplicationInfo().processName = application.getPackageName();
            standin.StandInServer.start();
            ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
            shadowOf(connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()))
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            File storage = RuntimeEnvironment.getTempDirectory().getBasePath().toFile();
            int blocks = (int) Math.min(Integer.MAX_VALUE, storage.getUsableSpace() / 4096);
            ShadowStatFs.registerStats(storage, blocks, blocks, blocks);
            // A new process has no ML Kit context; the sandbox keeps the one an earlier test's start set up.
            for (Field field : MlKitContext.class.getDeclaredFields()) {
                if (field.getType() != MlKitContext.class) continue;
                field.setAccessible(true);
                field.set(null, null);
            }
            ProviderInfo[] providers = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
