/*
 * Runnable tagged with a string key, so that queued tasks can be matched by key.
 */
package com.transsion.island.sdk.control;

public abstract class KeyedRunnable implements Runnable {
        public final String key;

        public KeyedRunnable(String key) {
            this.key = key;
        }
    }
