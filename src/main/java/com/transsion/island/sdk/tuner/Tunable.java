/*
 * Callback receiving a changed Global settings key and its new string value.
 */
package com.transsion.island.sdk.tuner;

public interface Tunable {
    void onTuningChanged(String key, String value);
}
