/*
 * Gathers Context helpers for the translate UI. They take scene and target-package values from the
 * application when it is a GrammarFeatureProvider, look up app versions, and build device, OS and
 * locale strings filtered through isPrintableAscii. They also supply subscription credentials with
 * a resource fallback, logging and an API-error broadcast. Each string builder falls back to a
 * shorter or fixed string rather than return non-ASCII text.
 */
package com.lormetia.translate.ui.tool

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.annotation.Keep
import com.lormetia.translate.vo.LimitVO
import org.json.JSONException
import org.json.JSONObject
import unnamed.ConfigValues
import unnamed.GrammarFeatureProvider
import unnamed.R
import unnamed.bob
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Locale

/**
 * Gives 0 when the application context is not a GrammarFeatureProvider; the string getters below
 * give "" in that case, or when the provider returns null.
 */
@Keep
fun Context.getScene(): Int {
    val application = applicationContext
    return if (application is GrammarFeatureProvider) {
        application.currentScene()
    } else {
        0
    }
}

@Keep
fun Context.getTPackageName(): String {
    val application = applicationContext
    return if (application is GrammarFeatureProvider) {
        application.tPackageName() ?: ""
    } else {
        ""
    }
}

@Keep
fun Context.getTVersionCode(): String {
    val application = applicationContext
    return if (application is GrammarFeatureProvider) {
        application.tVersionCode() ?: ""
    } else {
        ""
    }
}

@Keep
fun Context.getTVersionName(): String {
    val application = applicationContext
    return if (application is GrammarFeatureProvider) {
        application.tVersionName() ?: ""
    } else {
        ""
    }
}



/**
 * Does nothing if the application context is not a GrammarFeatureProvider.
 */
@Keep
fun Context.setScene(scene: Int) {
    val application = applicationContext
    if (application is GrammarFeatureProvider) {
        application.updateScene(scene)
    }
}

private fun buildOsInfo(): String {
    val release = Build.VERSION.RELEASE
    // For example, release "14" on SDK 34 gives "Android 14(SDK 34)", while a release with
    // non-ASCII characters drops to "SDK 34".
    return if (release.isPrintableAscii()) {
        "Android $release(SDK ${Build.VERSION.SDK_INT})"
    } else {
        "SDK ${Build.VERSION.SDK_INT}"
    }
}

internal fun getOsInfo(): String {
    return buildOsInfo()
}

internal fun String.isValidJson(): Boolean {
    // Only JSON objects pass: "[1]" makes JSONObject throw and yields false, as does any malformed
    // text.
    return try {
        JSONObject(this)
        true
    } catch (e: JSONException) {
        false
    }
}

fun Context.getAppVersionCode(): String {
    val pm: PackageManager = packageManager
    var versionCode = "0"
    try {
        val packageInfo = pm.getPackageInfo(this.packageName, 0)
        // From API 28 the long code, which includes the major version, is used; any failure leaves
        // "0".
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            packageInfo.versionCode.toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return versionCode
}

fun Context.getAppVersionName(): String {
    val packageInfo = packageManager?.getPackageInfo(this.packageName, 0)
    // Falls back to "5.2.9" when packageManager or versionName is null.
    return packageInfo?.versionName ?: "5.2.9"
}

private fun String.isPrintableAscii(): Boolean {
    // Accepts space through tilde plus tab, so "en-US" passes while any accented or non-Latin
    // character fails; an empty string passes because all() is true when there are no characters.
    return all { ch -> ch.code in 32..126 || ch == '\t' }
}

internal fun getLocaleTag(): String {
    return resolveLocaleTag()
}

private fun resolveLocaleTag(): String {
    // Returns the first printable-ASCII value among the tag, the language and the display name,
    // else "Error".
    val locale = Locale.getDefault()
    val languageTag = locale.toLanguageTag()
    if (languageTag.isPrintableAscii()) {
        return languageTag
    }
    val language = locale.language
    if (language.isPrintableAscii()) {
        return language
    }
    val displayName = locale.displayName
    if (displayName.isPrintableAscii()) {
        return displayName
    }
    return "Error"
}

private fun buildDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val manufacturerPrintable = manufacturer.isPrintableAscii()
    val model = Build.MODEL
    val modelPrintable = model.isPrintableAscii()
    // For example, manufacturer "Maker" and model "M1" give "Maker M1"; if only one of them is
    // printable ASCII, it is returned alone.
    return when {
        manufacturerPrintable && modelPrintable -> "$manufacturer $model"
        manufacturerPrintable -> manufacturer
        modelPrintable -> model
        else -> "Error"
    }
}

fun getDeviceName(): String {
    return buildDeviceName()
}

internal fun Context.getSubscriptionKeyOverride(): String? {
    return null
}

internal fun Context.getSubscriptionSecretOverride(): String? {
    return null
}

fun Context.getSubscriptionKey(): String {
    // The override always returns null here, so ConfigValues is read; a null or empty value
    // switches to the decoded resource string, which is non-null, so the !! below cannot fail.
    var subscriptionKey = getSubscriptionKeyOverride()
        ?: ConfigValues.getString(this, "server_subscription_key")
    if (TextUtils.isEmpty(subscriptionKey)) {
        val encodedKey = getString(R.string.s_ky)
        subscriptionKey = encodedKey.decodeDoubleBase64()
    }
    return subscriptionKey!!
}

fun Context.getSubscriptionSecret(): String {
    var subscriptionSecret = getSubscriptionSecretOverride()
        ?: ConfigValues.getString(this, "server_subscription_secret")
    if (TextUtils.isEmpty(subscriptionSecret)) {
        val encodedSecret = getString(R.string.s_st)
        subscriptionSecret = encodedSecret.decodeDoubleBase64()
    }
    return subscriptionSecret!!
}

private fun String.decodeDoubleBase64(): String {
    // Base64-decodes twice before handing the text to bob.X0.
    return bob.X0(decodeBase64().decodeBase64()).toString()
}

internal fun String.decodeBase64(): String {
    val bytes = Base64.decode(this, Base64.DEFAULT)
    return String(bytes, Charsets.UTF_8)
}

fun Context.isTctpTestEnabled(): Boolean {
    return ConfigValues.getBoolean(this, "TCTP_transsion_test_enable")
}

// Only evaluates the message; nothing is written out
@JvmOverloads
internal fun logObject(
    message: Any?,
    tag: String = "Ancoding",
    printStacktrace: Boolean = false,
    ex: Throwable? = null
) {
    if (!printStacktrace && ex == null) {
        message?.toString()
        return
    }
    message?.toString()
    if (ex == null) {
        StackPrinter()
    }
}

@JvmOverloads
internal fun logError(
    message: Any?,
    tag: String = "Ancoding",
    printStacktrace: Boolean = false,
    ex: Throwable? = null
) {
    // The plain case logs only the message; otherwise ex, or a new StackPrinter when ex is null,
    // goes to Log.e as the throwable so its stack trace is printed.
    if (!printStacktrace && ex == null) {
        Log.e(tag, message?.toString() ?: "")
        return
    }
    Log.e(tag, message?.toString() ?: "", ex ?: StackPrinter())
}

@JvmOverloads
fun Context.sendApiErrorBroadcast(
    code: Int,
    limitVo: LimitVO? = null,
    path: String? = null
) {
    // After logging, sendBroadcastSync delivers the intent to matching local receivers on the
    // calling thread before returning.
    Log.e("OKHttp", "sendDataBroadcastByCode, code : $code")
    // Sent as a local broadcast with action "action_api_error"; receivers read "code", "path" and
    // "key_limit", any of which but code may be null.
    LocalBroadcastManager.getInstance(this).sendBroadcastSync(
        Intent("action_api_error").apply {
            putExtra("code", code)
            putExtra("path", path)
            putExtra("key_limit", limitVo)
        }
    )
}
