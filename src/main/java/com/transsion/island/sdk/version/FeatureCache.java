/*
 * Builds a map, when constructed, from the @Version name of each annotated FaceUnlockState field
 * to its minimum version, found by reflection, and logs it. This class has no getInstance and
 * never assigns instance, so any code that uses the shared copy must create and store it.
 */
package com.transsion.island.sdk.version;

import android.util.Log;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.bean.FaceUnlockState;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Minimum versions of the {@link FaceUnlockState} fields marked with {@link Version}.
 */
public final class FeatureCache {

    private final static String TAG = "FaceUnlockStateVersion";
    public final HashMap mFieldsVersionMap = new HashMap<>();
    public static volatile FeatureCache instance;

    public FeatureCache() {
        initVersions();
    }

    private void initVersions() {
        if (!mFieldsVersionMap.isEmpty()) {
           return;
        }
        Class<?> clazz = FaceUnlockState.class;
        Field[] fields = clazz.getDeclaredFields();
        Version annotation;
        for (int i = 0; i < fields.length; i++) {
            annotation = fields[i].getAnnotation(Version.class);
            if (annotation != null) {
                String name = annotation.name();
                int minVersion = annotation.minVersion();
                // The key is the annotation's name, not the Java field name; minVersion is boxed
                // to Integer, which readers cast back.
                mFieldsVersionMap.put(name, minVersion);
            }
        }
        Log.i(TAG,"initVersions mFieldsVersionMap " +mFieldsVersionMap.toString());
    }
}
