/*
 * Supplies the app's AppInterface entry points by passing remote-config reads, event logging and
 * translation on to app-level helpers. Translation reports the request before asking the App to
 * translate it.
 */
package com.lormetia.translate.implement

import android.content.Context
import androidx.annotation.Keep
import com.lormetia.translate.App
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppInterface
import com.lormetia.translate.ui.tool.ReportClientHelper
import unnamed.AbTestHelper
import unnamed.im2

@im2
@Keep
class AppImpl : AppInterface {

    override suspend fun getBooleanFromRemoteConfig(context: Context, key: String): Boolean {
        return AbTestHelper.getBoolean(context, key)
    }

    /**
     * A missing string from AbTestHelper becomes an empty string, so callers never receive null.
     */
    override suspend fun getStringFromRemoteConfig(context: Context, key: String): String {
        return AbTestHelper.getString(context, key) ?: ""
    }

    override fun logEvent(
        context: Context,
        eventId: String,
        params: HashMap<String, String>,
        needLog: Boolean,
        needReport: Boolean
    ) {
        EventTracker.track(context, eventId, params, needReport)
    }

    /**
     * The request is reported before translating, so it is reported even when no translation comes
     * back. The fixed "module_dictionary" tag is passed to translateInternal with each request.
     */
    override suspend fun translate(
        context: Context,
        text: String,
        from: String?,
        to: String,
        type: Int
    ): String {
        // A null source language is reported as an empty string.
        ReportClientHelper.onReport("AppImpl", from ?: "", to, type, null, text, "")
        // Returns an empty string when the application context is not an App or gives no result.
        return (context.applicationContext as? App)?.translateInternal(
            text, from, to, type, "module_dictionary"
        ) ?: ""
    }
}
