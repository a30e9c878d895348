/*
 * Builds one shared push logger when the class loads, tagged "PUSH_", with log head and border
 * turned off.
 */
package com.transsion.push.utils;

import unnamed.Logger;

public class PushLogUtils {
    public static final String TAG = "PUSH_";
    public static Logger LOG = new Logger.Builder().setTag(TAG).setLogHeadEnabled(false).setBorderEnabled(false).build();
}
