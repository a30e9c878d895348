package com.lormetia.translate.analysis

import android.content.Context

/** The end of a translated phone call, reported as Analytics.trackCallEnd does. */
object CallAnalytics {
    fun reportCallEnd(context: Context, type: String, isDemo: Boolean) = Analytics.trackCallEnd(context, type, isDemo)

    fun report(context: Context, type: String, isDemo: Boolean) = Analytics.trackCallEnd(context, type, isDemo)
}
