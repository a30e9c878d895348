package com.transsion.island.sdk.version;

/**
 * Version that the minimum versions of annotated fields are compared against.
 */
public abstract class SdkVersion {
    /**
     * Public and not final. Checks read it at each call, so changing it changes later results.
     */
    public static int baseVersion = 200000000;
}
