package com.lormetia.translate;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts the App as a device's runtime does: the manifest's content providers (Firebase's and androidx.startup's)
 * are created before the App's own start runs, here where it calls Application.onCreate. Robolectric alone creates
 * them only when a resolver first asks for one. Before them the stand-in server (stubs/server) starts and the setting
 * points the app at it, as the maker's servers are there for a device, and the active network reports the internet
 * capability a connected device's does (Robolectric's lacks it). Tests that run on a plain Application are left as
 * they are. Named in robolectric.properties.
 */
@Implements(Application.class)
public class ProviderStartShadow extends ShadowApplication {
    @RealObject private Application application;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void onCreate() {
        if (!(application instanceof App)) return;
        try {
            standin.StandInServer.start();
            ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
            NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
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
