/*
 * Builds a map, when constructed, from each @Version-annotated MediaStatus field's annotation name
 * to its minimum version, found by reflection, and logs it. getInstance returns one shared
 * instance, created on the first call with double-checked locking on the volatile instance field.
 * The public constructor still allows separate instances.
 */
package com.transsion.island.sdk.version;

import android.util.Log;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.bean.MediaStatus;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Minimum versions of the {@link MediaStatus} fields marked with {@link Version}.
 */
public final class FeatureConfigMap {

    private final static String TAG = "MediaStatusVersion";

    public final HashMap mFieldsVersionMap = new HashMap<>();
    public static volatile FeatureConfigMap instance;

    /**
     * The volatile field lets threads that pass the first null check without taking the lock still
     * see the fully built map.
     */
    public static FeatureConfigMap getInstance() {
        if (instance == null) {
            synchronized (FeatureConfigMap.class) {
                if (instance == null) {
                    instance = new FeatureConfigMap();
                }
            }
        }
        return instance;
    }

    public FeatureConfigMap() {
        initVersions();
    }

    private void initVersions() {
        if (!mFieldsVersionMap.isEmpty()) {
           return;
        }
        Class<?> clazz = MediaStatus.class;
        Field[] fields = clazz.getDeclaredFields();
        Version annotation;
        for (int i = 0; i < fields.length; i++) {
            annotation = fields[i].getAnnotation(Version.class);
            if (annotation != null) {
                String name = annotation.name();
                int minVersion = annotation.minVersion();
                // Values are boxed Integers, so readers cast them back; a repeated annotation name
                // overwrites the earlier entry.
                mFieldsVersionMap.put(name, minVersion);
            }
        }
        Log.i(TAG,"initVersions mFieldsVersionMap " +mFieldsVersionMap.toString());
    }
}
