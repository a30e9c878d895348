/*
 * Passes a WebView's context through getFixedContext in every constructor before handing it to
 * WebView. getFixedContext logs the SDK level through Logger and returns the same context
 * unchanged. @Keep stops code shrinking from removing or renaming the class, so it can still be
 * found by name, as in XML layouts.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import androidx.annotation.Keep
import unnamed.Logger

@Keep
class LollipopFixedWebView : WebView {

    companion object {
        /**
         * The context is returned as given; the only side effect is the log line with
         * Build.VERSION.SDK_INT.
         */
        fun getFixedContext(context: Context): Context {
            Logger.log("SkyWebView", "getFixedContext:" + Build.VERSION.SDK_INT)
            return context
        }
    }

    constructor(context: Context) : super(getFixedContext(context))

    constructor(context: Context, attrs: AttributeSet) : super(getFixedContext(context), attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(getFixedContext(context), attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(getFixedContext(context), attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, privateBrowsing: Boolean)
            : super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing)
}
