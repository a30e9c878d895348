/*
 * Holds shared charsets, keystore and provider names, and a path builder: fileName "a.pb" becomes
 * filesDir.path + "/datastore/a.pb" under the application's private files directory.
 */
package com.transsion.security.aosp.hap.base

import android.content.Context
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object TranConstantsTmp {

    /**
     * Encoding TO UTF-8.
     */
    var utf8Charset: Charset = StandardCharsets.UTF_8

    /**
     * ISO-8859-1 maps each byte 0 to 255 to one char, so bytes decoded and re-encoded with it come
     * back unchanged.
     */
    var latin1Charset: Charset = StandardCharsets.ISO_8859_1

    /**
     * The "BKS" keystore type.
     */
    const val keyStoreType: String = "BKS"

    val keyStoreProvider: String = "AndroidKeyStore"

    const val openSslProvider: String = "AndroidOpenSSL"

    /**
     * 默认存储路径
     */
    val getStorePath: (Context, fileName: String) -> String = { context, fileName ->


        val filesDir = context.applicationContext.filesDir
        filesDir.path + "/datastore/" + fileName
    }


}
