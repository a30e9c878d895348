/*
 * Context and String helpers: a filtered API-error broadcast, accessors that forward to the
 * application object when it implements GrammarFeatureProvider, and string cleanup used when
 * reading the installed version name.
 */
package com.cylerex.translate

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import androidx.annotation.Keep

import com.lormetia.translate.vo.LimitVO

import unnamed.GrammarFeatureProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

public val API_ERROR_CODES: Array<Int> = arrayOf(1002, 1003, 1010);

/**
 * 通知API错误
 *
 * @param code 错误码
 * @param limit 限制信息
 * @return Unit
 */
@JvmOverloads
public fun Context.sendApiErrorBroadcast(code: Int?, limit: LimitVO? = null) {
    // Only codes listed in API_ERROR_CODES are broadcast; a null code or any other code returns
    // without sending anything.
    if (code == null || !API_ERROR_CODES.contains(code)) {
        return
    }

    val instance = LocalBroadcastManager.getInstance(this);
    // The send is synchronous: receivers registered with this LocalBroadcastManager run before
    // this call returns.
    instance.sendBroadcastSync(
        Intent("action_api_error").apply {
            putExtra("code", code);
            putExtra("key_limit", limit);
        }
    )
}

@Keep
public fun Context.getTVersionCode(): String {
    val temp = applicationContext

    // If the application doesn't implement GrammarFeatureProvider, each accessor falls back to a
    // default: "" here, 0 for the scene, "0" for the model id, and setScene does nothing.
    return ((temp as? GrammarFeatureProvider)?.getTVersionCode()) ?: ""
}

@Keep
public fun Context.getTPackageName(): String {
    val temp = applicationContext

    return ((temp as? GrammarFeatureProvider)?.getTPackageName()) ?: ""
}

@Keep
public fun Context.getTVersionName(): String {
    val temp = applicationContext

    return ((temp as? GrammarFeatureProvider)?.getTVersionName()) ?: ""
}

@Keep
public fun Context.getScene(): Int {
    val temp = applicationContext

    return (temp as? GrammarFeatureProvider)?.getScene() ?: 0
}

@Keep
public fun Context.getModelId(): String {
    val temp = applicationContext

    return (temp as? GrammarFeatureProvider)?.getModelId() ?: "0"
}

@Keep
public fun Context.setScene(value: Int) {
    val temp = applicationContext

    ((temp as? GrammarFeatureProvider)?.setScene(value))
}

public fun String.emptyToBlank(): String {
    return if (isEmpty()) "" else this;
}

public fun String.nullToBlank(): String {
    // Also blanks the literal text "null", which is what toString() gives for a null String.
    return if (isEmpty() || this == "null") "" else this
}

public fun Context.getAppVersionName():String {
    val packageManager: PackageManager = packageManager
    var version: String?
    try {
        val info: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        version = info.versionName
    } catch (e: Exception) {
        version = ""
        e.printStackTrace()
    }
    // A null versionName becomes "null" through toString() and then "" through nullToBlank, so the
    // result is never null.
    return version.toString().nullToBlank()
}
