/*
 * Builds a map, when constructed, from each @Version-annotated BatteryStatus field's annotation
 * name to its minimum version, found by reflection, and logs it. getInstance returns one shared
 * instance, created on the first call with double-checked locking on the volatile instance field.
 * The public constructor still allows separate instances.
 */
package com.transsion.island.sdk.version;

import android.util.Log;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.bean.BatteryStatus;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Minimum versions of the {@link BatteryStatus} fields marked with {@link Version}.
 */
public final class FeatureVersions {

    private final static String TAG = "BatteryStatusVersion";
    public final HashMap mFieldsVersionMap = new HashMap<>();
    public static volatile FeatureVersions instance;

    public FeatureVersions() {
        initVersions();
    }

    /**
     * The volatile field lets threads that pass the first null check without taking the lock still
     * see the fully built map.
     */
    public static FeatureVersions getInstance() {
        if (instance == null) {
            synchronized (FeatureVersions.class) {
                if (instance == null) {
                    instance = new FeatureVersions();
                }
            }
        }
        return instance;
    }

    private void initVersions() {
        if (!mFieldsVersionMap.isEmpty()) {
           return;
        }
        Class<?> clazz = BatteryStatus.class;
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
