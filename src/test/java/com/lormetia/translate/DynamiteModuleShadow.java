package com.lormetia.translate;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services' dynamic modules as this host has them: none. ML Kit's bundled text recognizer is such a
 * module whose native library a JVM can't load; a device would load it, here it reports no local version, so ML Kit
 * fails its task (as on a device without the module) instead of dying in its own thread with the task never ended.
 * Named in robolectric.properties, with its package instrumented.
 */
@Implements(value = DynamiteModule.class, isInAndroidSdk = false)
public class DynamiteModuleShadow {

    @Implementation
    protected static int getLocalVersion(Context context, String moduleId) {
        return 0;
    }
}
