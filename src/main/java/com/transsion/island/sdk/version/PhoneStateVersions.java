/*
 * Builds a map, when constructed, from each @Version-annotated PhoneState field's annotation name
 * to its minimum version, found by reflection, and logs it. The class has no getInstance:
 * PhoneState creates the shared instance lazily under a lock on this class. It then reads the map
 * to decide whether its version field goes into the parcel.
 */
package com.transsion.island.sdk.version;

import android.util.Log;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.bean.PhoneState;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Minimum versions of the {@link PhoneState} fields marked with {@link Version}.
 */
public final class PhoneStateVersions {
    private final static String TAG = "PhoneStateVersion";
    public final HashMap mFieldsVersionMap = new HashMap<>();
    public static volatile PhoneStateVersions instance;

    public PhoneStateVersions() {
        initVersions();
    }

    private void initVersions() {
        if (!mFieldsVersionMap.isEmpty()) {
           return;
        }
        Class<?> clazz = PhoneState.class;
        Field[] fields = clazz.getDeclaredFields();
        Version annotation;
        for (int i = 0; i < fields.length; i++) {
            annotation = fields[i].getAnnotation(Version.class);
            if (annotation != null) {
                String name = annotation.name();
                int minVersion = annotation.minVersion();
                // With PhoneState's annotations, the map holds callState and version, keyed by
                // their annotation names, with their boxed minimum versions.
                mFieldsVersionMap.put(name, minVersion);
            }
        }
        Log.i(TAG,"initVersions mFieldsVersionMap " +mFieldsVersionMap.toString());
    }
}
