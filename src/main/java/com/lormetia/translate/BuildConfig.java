package com.lormetia.translate;

/**
 * Build constants of the app (written by hand, as the build has no Android Gradle plugin to generate them).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
