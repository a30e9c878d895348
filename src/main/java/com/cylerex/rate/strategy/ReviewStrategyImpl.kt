/*
 * Decides whether a review prompt may be shown, using values stored through HiSPUtil, the app
 * version code, the default locale and the current hour. The init coroutine loads userType and
 * showCount, and reviewPermission reads them, so until that coroutine finishes they keep their
 * defaults. Every path in reviewPermission that returns true increments the stored show count and
 * saves the version code, which also makes the user Regular.
 */
package com.cylerex.rate.strategy

import android.content.Context
import android.text.TextUtils
import com.cylerex.rate.strategy.data.UserType
import com.lormetia.lib.base.utils.HiSPUtil
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.UtilsNew

abstract class ReviewStrategyImpl(
    private val context: Context
) : ReviewStrategy {

    private var userType = UserType.Regular

    private var showCount: Int = 0

    init {
        MainScope().launch {
            // A stored last version code of 0 is treated as a new install.
            userType = if (HiSPUtil.instance.getLongSuspend("key_last_version_code", 0) == 0L)
                UserType.NewInstall else UserType.Regular
            showCount = HiSPUtil.instance.getIntSuspend("key_rate_show_count", 0)
        }
    }

    override suspend fun reviewPermission(): Boolean {
        if (!canShowNow()) return false

        val result = when (userType) {
            UserType.NewInstall -> {
                // A NewInstall user is granted only while showCount is 0.
                if (showCount == 0) {
                    incrementShowCount()
                    saveLastVersionCode()
                    return true
                }
                return false
            }
            UserType.Regular -> {
                HiSPUtil.instance.getStringSuspend("key_rate_result", "") ?: ""
            }
            UserType.All -> {
                throw NotImplementedError()
            }
        }

        // A Regular user with no stored result who has never been shown gets one prompt.
        if (TextUtils.isEmpty(result) && showCount == 0) {
            incrementShowCount()
            saveLastVersionCode()
            return true
        }

        // Any result other than rate_result_bad needs an earlier show, a set cancel flag and a
        // reached cancel time; clearing the flag on grant allows one prompt per cancel.
        if (result != "rate_result_bad") {
            if (showCount <= 0) {
                return false
            }

            val rateCancel = HiSPUtil.instance.getBooleanSuspend("key_rate_cancel", false)
            if (!rateCancel) {
                return false
            }

            val rateCancelTimeReach =
                HiSPUtil.instance.getBooleanSuspend("key_rate_cancel_time_reach", false)
            if (rateCancelTimeReach) {
                incrementShowCount()
                saveLastVersionCode()
                HiSPUtil.instance.putBoolean("key_rate_cancel", false)
                return true
            }

            return false
        }

        val versionCode = UtilsNew.getVersionCode(context)
        val lastVersionCode =
            HiSPUtil.instance.getLongSuspend("key_last_version_code", 0)

        // After a bad result, an update re-enables the prompt: a stored code of 40 and a current
        // code of 41 grant, while equal codes fall through to the cancel check.
        if (versionCode > lastVersionCode) {
            incrementShowCount()
            saveLastVersionCode()
            return true
        }


        val rateCancelTimeReach =
            HiSPUtil.instance.getBooleanSuspend("key_rate_cancel_time_reach", false)
        if (rateCancelTimeReach && HiSPUtil.instance.getBooleanSuspend("key_rate_cancel", false)) {
            incrementShowCount()
            saveLastVersionCode()
            HiSPUtil.instance.putBoolean("key_rate_cancel", false)
            return true
        }

        return false
    }

    private fun incrementShowCount() {
        // The prefix increment updates the field before storing it, so both hold the same count.
        HiSPUtil.instance.putInt("key_rate_show_count", ++showCount)
    }

    protected fun canShowNow(): Boolean {
        val time = Calendar.getInstance()

        val start = showTime[0]
        val end = showTime[1]

        val localeLang = Locale.getDefault().language
        var isSupportLocale = false

        if (!supportLocales.isEmpty()) {
            for (i in 0 until supportLocales.size()) {
                if (supportLocales[i]?.language == localeLang) {
                    isSupportLocale = true
                    break
                }
            }
        }

        val currentHour = time[Calendar.HOUR_OF_DAY]

        // All conditions must hold. An empty supportLocales accepts any language, and the hour
        // check includes both ends, so start.hour 9 and end.hour 21 accept 9:00 through 21:59.
        return enable() &&
                (supportLocales.isEmpty() || isSupportLocale) &&
                (customType == UserType.All || customType == userType) &&
                (start.hour <= currentHour && currentHour <= end.hour)
    }

    private fun saveLastVersionCode() {
        val versionCode = UtilsNew.getVersionCode(context)
        HiSPUtil.instance.putLong("key_last_version_code", versionCode)
        userType = UserType.Regular
    }

    companion object
}
