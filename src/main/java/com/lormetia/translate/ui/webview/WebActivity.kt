/*
 * Hosts a WebView that loads a URL taken from the launching intent, with the toolbar title,
 * toolbar visibility, status bar color, back behaviour and a theme query parameter all chosen by
 * intent extras read in onCreate. WebPageClient tracks each load through the shared flags
 * onPageStarted, isPageFinished and isLoadFailed, and shows or hides an error view that is
 * inflated on first need. A connectivity broadcast receiver reloads the page when the network
 * returns after a failed load, but only if autoReconnect is set. Non-network links are handed to
 * an external activity when one resolves, and a JavaScript bridge may update the title and forward
 * tracking events on the UI thread.
 */
package com.lormetia.translate.ui.webview

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri

import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.getThemeName
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.setRippleForeground
import com.lormetia.lib.base.activity.startExternalActivity
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

import unnamed.ActivityWebBinding
import unnamed.CommonUtils2
import unnamed.ConnectivityUtils
import unnamed.Logger4
import unnamed.ViewOutlineHelper
import unnamed.WebChromeClientImpl

import java.util.Locale

import kotlin.math.abs

@Keep
open class WebActivity : AdControllerActivity() {
    /**
     * Assigned first thing in onCreate; the receiver, the client callbacks and onDestroy all reach
     * the WebView through it.
     */
    lateinit var binding: ActivityWebBinding
    private var title: String? = null
    private lateinit var url: String
    private var hideTitle: Boolean = false
    private var autoReconnect: Boolean = false
    private var supportedErrorView: Boolean = false
    private var shouldNavigateBack: Boolean = false
    private var fitDark: Boolean = false
    /**
     * Read with a default of 0, and onCreate treats 0 as "no color given".
     */
    private var statusBarColor: Int? = null

    var onPageStarted: Boolean = false
    var isPageFinished: Boolean = false
    /**
     * Stays 0 until a main-frame HTTP error occurs; onPageStarted compares it with
     * onPageStartedTime.
     */
    var onReceivedHttpErrorTime: Long = 0
    var onPageStartedTime: Long = 0
    /**
     * Set by the error callbacks and cleared at each page start; the network receiver reloads only
     * while it is true.
     */
    var isLoadFailed: Boolean = false
    /**
     * Null until the first error, since the stub is inflated only once.
     */
    private var mNetErrorView: View? = null

    // Reloads the page once the network is connected again
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val networkInfo =
                ConnectivityUtils.getConnectivityManager(this@WebActivity).activeNetworkInfo
            // Registering for CONNECTIVITY_ACTION delivers the current sticky state at once, so
            // the isInitialStickyBroadcast check stops a reload at registration time; a reload
            // also needs a prior failed load and an active connection.
            if (autoReconnect && !isInitialStickyBroadcast && isLoadFailed &&
                networkInfo != null && networkInfo.isConnected
            ) {
                runCatching { binding.webView.reload() }
            }
        }
    }

    /**
     * Turns WebView page events into the activity's load flags and error view, and decides which
     * URLs leave the WebView.
     */
    inner class WebPageClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // A finish without a matching start leaves isPageFinished unchanged.
            if (onPageStarted) {
                onPageStarted = false
                isPageFinished = true
            }
            logMessage("onPageFinished", "lbx_WebActivity")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            logMessage("onPageStarted", "lbx_WebActivity")
            onPageStartedTime = System.currentTimeMillis()
            // Every new load, including a retry, starts without a failure and with the error view
            // hidden.
            isLoadFailed = false
            onPageStarted = true
            hideLoadingErrorUI()

            // A main-frame HTTP error can arrive close to the page start; abs allows either order.
            // With the error at 1000 ms and the start at 1060 ms the gap is 60, so the failure and
            // error view are restored; a gap of 150 leaves them cleared.
            if (abs(onPageStartedTime - onReceivedHttpErrorTime) < 100) {
                isLoadFailed = true
                showLoadingErrorUI()
            }
        }

        /**
         * The default WebViewClient implementation delegates to the string overload below, so both
         * paths share its scheme routing.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url: Uri? = request?.url
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // http and https URLs return false and stay in the WebView; any other scheme is
            // offered to an external app.
            val isNetworkUrl = URLUtil.isNetworkUrl(url.lowercase(Locale.ENGLISH))
            if (isNetworkUrl) {
                return false
            }
            return try {
                val parse = url.toUri()
                val newIntent = Intent(Intent.ACTION_VIEW, parse)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A null result means no app can handle the intent, so false lets the WebView try
                // the URL itself; true tells the WebView not to load it.
                val resolvePackageName = newIntent.resolveActivity(view.context.packageManager)
                if (resolvePackageName?.className != null) {
                    view.context.startExternalActivity(newIntent)
                    true
                } else {
                    false
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }

        override fun onReceivedError(view: WebView, req: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, req, error)
            logMessage("onReceivedError isMain:" + req.isForMainFrame, "lbx_WebActivity")

            // Errors for subresources such as images are logged only; only a main-frame error
            // marks the load failed.
            if (req.isForMainFrame) {
                isLoadFailed = true
                showLoadingErrorUI()
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            logMessage("onReceivedHttpError", "lbx_WebActivity")

            if (request?.isForMainFrame == true) {
                isLoadFailed = true
                // This timestamp lets onPageStarted re-show the error if the page start follows
                // closely.
                onReceivedHttpErrorTime = System.currentTimeMillis()
                showLoadingErrorUI()
            }
        }
    }

    open fun showLoadingErrorUI() {
        // The null check guards the one-time stub inflation. If inflation fails, the field stays
        // null and the visibility call below does nothing.
        if (mNetErrorView == null) {
            runSafely {
                mNetErrorView = binding.errorStub.inflate().apply {
                    val errorRetry = findViewById<View>(R.id.error_retry)
                    ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius = 10), errorRetry)
                    errorRetry.context?.setRippleForeground(errorRetry)

                    errorRetry.setOnClickListener {
                        // Retrying with getFitUrl keeps the theme parameter, and the new load's
                        // onPageStarted hides this view.
                        binding.webView.loadUrl(getFitUrl())
                    }

                    findViewById<TextView>(R.id.error_retry).let {
                        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius = 10), it)
                    }
                }
            }
        }
        // Later errors reuse the inflated view and simply make it visible again.
        mNetErrorView?.setVisibility(View.VISIBLE)
    }

    open fun hideLoadingErrorUI() {
        mNetErrorView?.setVisibility(View.GONE)
    }

    private fun configWebView() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver is registered only here, after the empty-URL check in onCreate, and is
        // unregistered in onDestroy.
        registerReceiver(networkChangeReceiver, intentFilter)

        binding.webView.settings.apply {
            cacheMode = WebSettings.LOAD_DEFAULT
            allowContentAccess = true
            allowFileAccess = true
            blockNetworkLoads = false
            blockNetworkImage = false
            databaseEnabled = true
            domStorageEnabled = true
            javaScriptEnabled = true
            // Pages loaded over https cannot pull http resources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            mediaPlaybackRequiresUserGesture = false
        }

        binding.webView.webViewClient = WebPageClient()
        binding.webView.webChromeClient = WebChromeClientImpl(this)
        // When isEnabled returns false, the bridge is exposed to page scripts as AndroidMessage,
        // with updateTitle and handleEvent as its callbacks.
        if (!CommonUtils2.isEnabled()) {
            binding.webView.addJavascriptInterface(
                JavaScriptChannel(this, ::updateTitle, ::handleEvent),
                "AndroidMessage"
            )
        }
    }

    private fun customizeToolbarTitle(toolbar: Toolbar) {

        try {
            // Reflection reads Toolbar's private title view. That field is created only once a
            // non-empty title has been set, so with an empty title the cast throws and the
            // catch-all leaves the default styling.
            val filed = Toolbar::class.java.getDeclaredField("mTitleTextView")
            filed.isAccessible = true
            val textView = filed[toolbar] as TextView
            textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textView.textSize = 18f
            textView.setTextColor(resources.getColor(R.color.color_09090B, theme))
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Used both in onCreate and when a page updates the title, so an override changes both.
     */
    open fun findToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    @SuppressLint("SetJavaScriptEnabled", "SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)

        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title") ?: ""
        // With the extra absent, the field's initial false is kept.
        hideTitle = intent.getBooleanExtra("hideTitle", hideTitle)
        statusBarColor = intent.getIntExtra("statusBarColor", 0)
        shouldNavigateBack = intent.getBooleanExtra("shouldNavigateBack", false)
        supportedErrorView = intent.getBooleanExtra("supportedErrorView", false)
        autoReconnect = intent.getBooleanExtra("autoReconnect", false)
        fitDark = intent.getBooleanExtra("fitDark", false)
        // A missing url extra becomes empty, and the activity closes before any WebView setup or
        // receiver registration.
        if (url.isEmpty()) {
            Logger4.w(tag(), "url is empty")
            finish()
            return
        }
        val materialToolbar = findToolbar()
        title?.let {
            materialToolbar.title = it
        }

        setSupportActionBar(materialToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        materialToolbar.navigationIcon?.setAutoMirrored(true)
        materialToolbar.setNavigationOnClickListener { onBackPressed() }
        materialToolbar.visibility = if (hideTitle) {
            View.GONE
        } else {
            View.VISIBLE
        }

        customizeToolbarTitle(materialToolbar)

        // The color is applied only below API 35, and only when the extra was present and
        // non-zero.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            statusBarColor?.let {
                if (it != 0) {
                    window.statusBarColor = it
                }
            }
        }

        configWebView()
        // Load failures are printed and the activity stays open.
        try {
            val fitUrl = getFitUrl()
            Logger4.i("WebActivity", "url:$fitUrl")
            binding.webView.loadUrl(fitUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With fitDark, a URL that already has a query gets "&theme=" followed by the theme name, and
     * a URL without one gets "?theme=" instead. Without fitDark, the URL is returned unchanged.
     */
    private fun getFitUrl(): String {
        return if (fitDark) {
            if (url.contains("?")) {
                "$url&theme=${getThemeName()}"
            } else {
                "$url?theme=${getThemeName()}"
            }
        } else {
            url
        }
    }

    override fun onBackPressed() {
        // With shouldNavigateBack set, back walks the WebView history first, and the activity
        // closes only when no history is left.
        if (shouldNavigateBack && binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun handleEvent(event: String, parameters: Map<String, String>? = null) {
        // JavaScript interface callbacks run off the main thread, so tracking is posted to the UI
        // thread; parameters are copied into a HashMap, and null stays null.
        runOnUiThread {
            EventTracker.trackEvent(page = this, event = event, parameters = parameters?.let { HashMap(it) })
        }
    }

    private fun updateTitle(title: String) {
        // Toolbar changes must happen on the UI thread, while the bridge calls this from a
        // background thread.
        runOnUiThread {
            updateTitleImpl(title)
        }
    }

    private fun updateTitleImpl(title: String) {
        // Remove "" from title
        var cTitle = title
        // At most one leading and one trailing quote are removed, so a quoted "Help and Feedback"
        // becomes the bare text, which the next step then shows as "Help and feedback". Only an
        // exact match is rewritten.
        if (cTitle.startsWith("\"")) {
            cTitle = cTitle.substring(1, cTitle.length)
        }
        if (cTitle.endsWith("\"")) {
            cTitle = cTitle.substring(0, cTitle.length - 1)
        }
        Logger4.d("Sky-Web", "updateTitle:title:$title, cTitle:$cTitle")
        findToolbar().setTitle(if (cTitle == "Help and Feedback") "Help and feedback" else cTitle)
    }

    override fun onDestroy() {
        runSafely {
            unregisterReceiver(networkChangeReceiver)
            binding.webView.apply {
                (parent as? ViewGroup)?.removeView(this)
                stopLoading()
                webChromeClient = null
                loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                clearHistory()
                removeAllViews()
                destroy()
            }
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "WebActivity"
    }

}
