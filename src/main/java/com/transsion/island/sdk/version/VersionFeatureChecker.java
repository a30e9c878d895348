/*
 * Builds a map, when constructed, from each @Version-annotated Element field's annotation name to
 * its minimum version, found by reflection, and shares it through a lazily created getInstance.
 * The two isVersionSupported methods decide whether a field may be used by comparing that minimum
 * with SdkVersion.baseVersion or with a version the caller gives.
 */
package com.transsion.island.sdk.version;

import android.util.Log;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.bean.Element;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Minimum versions of the {@link Element} fields marked with {@link Version}.
 */
public final class VersionFeatureChecker {
    private final static String TAG = "ElementVersion";
    public final HashMap mFieldsVersionMap = new HashMap<>();
    public static volatile VersionFeatureChecker instance;

    public VersionFeatureChecker()  {
        initVersions();
    }

    /**
     * Double-checked locking on the class; the volatile field lets later callers skip the lock and
     * still see the built map.
     */
    public static VersionFeatureChecker getInstance() {
        if (instance == null) {
            synchronized (VersionFeatureChecker.class) {
                if (instance == null) {
                    instance = new VersionFeatureChecker();
                }
            }
        }
        return instance;
    }

    private void initVersions() {
        if (!mFieldsVersionMap.isEmpty()) {
           return;
        }
        Class<?> clazz = Element.class;
        Field[] fields = clazz.getDeclaredFields();
        Version annotation;
        for (int i = 0; i < fields.length; i++) {
            annotation = fields[i].getAnnotation(Version.class);
            if (annotation != null) {
                String name = annotation.name();
                int minVersion = annotation.minVersion();
                mFieldsVersionMap.put(name, minVersion);
            }
        }
        Log.i(TAG,"initVersions mFieldsVersionMap " +mFieldsVersionMap.toString());
    }

    /**
     * A name not in the map, including null, gives false; otherwise the field is supported when
     * its minVersion is at or below baseVersion. Example: a minVersion of 200000009 against the
     * initial 200000000 gives false.
     */
    public final boolean isVersionSupported(String fieldName) {
        if (mFieldsVersionMap.containsKey(fieldName)) {
            return ((Integer)mFieldsVersionMap.get(fieldName)).intValue() <= SdkVersion.baseVersion;
        }
        return false;
    }

    /**
     * The same test against the given version, so 200000009 <= 200020022 gives true.
     */
    public final boolean isVersionSupported(String fieldName, int version) {
        if (mFieldsVersionMap.containsKey(fieldName)) {
            return ((Integer)mFieldsVersionMap.get(fieldName)).intValue() <= version;
        }
        return false;
    }
}
