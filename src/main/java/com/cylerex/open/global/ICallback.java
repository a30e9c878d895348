/*
 * Single-method callback, kept from shrinking, that reports a result code and message.
 */
package com.cylerex.open.global;

import androidx.annotation.Keep;

@Keep
public interface ICallback {
    @Keep
    void callback(int code, String msg);
}
