package com.lormetia.translate.ui.tool

import android.content.Context
import com.lormetia.translate.vo.LimitVO

/** Header values of the request helpers, read from Config.kt's builders. */
val deviceName: String get() = getDeviceName()

val localeTag: String get() = getLocaleTag()

val osInfo: String get() = getOsInfo()

fun getVersionCode(context: Context) = context.getAppVersionCode()

fun getVersionName(context: Context) = context.getAppVersionName()

/** A server limit code goes out as the api-error broadcast, as every other limit code does. */
fun handleLimitCode(context: Context, code: Int, limitVo: LimitVO?, path: String?) =
    context.sendApiErrorBroadcast(code, limitVo, path)
