/*
 * Shows the user agreement in an in-app WebView with agree and disagree buttons, and builds the
 * policy and agreement URLs that the companion functions also open in an outside viewer. initData
 * computes the agreement URL and puts it in the WebViewModel. The url observer in createObserver
 * loads that URL into the WebView. The WebView callbacks and the network receiver then push state
 * back into the model, and the remaining observers turn that state into progress bar and error
 * view changes. The model is the only path between WebView events and the UI, and onDestroy
 * detaches the callbacks before destroying the WebView.
 */
package com.lormetia.translate.ui.privacy

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.firebase.auth.FirebaseAuth
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.setRippleForeground
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translatf.R

import java.util.Locale

import kotlinx.coroutines.launch

import unnamed.AppContextHolder
import unnamed.ColorAlphaHelper
import unnamed.ConnectivityUtils
import unnamed.LayoutRightOfPrivacyBinding
import unnamed.Logger2
import unnamed.ViewOutlineHelper
import unnamed.WebViewModel
import unnamed.asLifecycleOwner
import unnamed.toActivity

/**
 * 隐私条款，数据和隐私页面
 */
class PrivacyActivity : BaseBindingActivity<LayoutRightOfPrivacyBinding>() {

    companion object {
        const val URL = "https://appsite.example/app-agreement"
        const val URL_PRIVACY = "https://appsite.example/mobile/policy"
        const val URL_DEBUG = "http://test.appsite.example/app-agreement"

        const val TAG = "PrivacyActivity"

        /**
         * Appends the default locale language and the app theme as query parameters; with language
         * de and dark mode the result is URL_PRIVACY followed by ?lang=de&theme=dark.
         */
        @JvmStatic
        private fun getUrlPrivacy(): String {
            val lang = Locale.getDefault().language ?: Locale.ENGLISH.language
            val theme = if (AppContextHolder.getApplication()?.isDarkMode() == true) "dark" else "light"
            return "$URL_PRIVACY?lang=$lang&theme=$theme"
        }

        /**
         * Suspends because a stored "privacy_url" preference overrides the host, which is the
         * debug or release URL chosen by isDebugHost; a null preference value falls back to that
         * host before lang and theme are appended.
         */
        @JvmStatic
        private suspend fun getUrlUserAgreement(): String {
            val lang = Locale.getDefault().language ?: Locale.ENGLISH.language
            lang.printLog("dev_PrivacyActivity")

            val host = if (isDebugHost()) URL_DEBUG else URL
            val url = HiSPUtil.getStringSuspend("privacy_url", host) ?: host
            val theme = if (AppContextHolder.getApplication()?.isDarkMode() == true) "dark" else "light"
            return "$url?lang=$lang&theme=$theme"
        }

        /**
         * 打开隐私政策页面
         * @param context 上下文
         * @return 是否成功打开
         */
        fun openPrivacyPolicy(context: Context?): Boolean {
            // A null context gives false without building an intent.
            if (context == null) return false
            return try {
                val privacyUrl = getUrlPrivacy()
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = Uri.parse(privacyUrl)
                }
                context.launchSafely(intent)
                // True only means no exception reached the catch below, so it does not confirm
                // that a viewer actually opened.
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * 打开用户协议页面
         * @param context 上下文
         * @return 是否成功打开
         */
        suspend fun launchUserAgreement(context: Context?): Boolean {
            // Same flow as openPrivacyPolicy, but it must be called from a coroutine because
            // getUrlUserAgreement suspends.
            if (context == null) return false
            return try {
                val userAgreementUrl = getUrlUserAgreement()
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = Uri.parse(userAgreementUrl)
                }
                context.launchSafely(intent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Stays null until the error stub is first inflated by showLoadingErrorUI, and it is cleared
     * again in onDestroy.
     */
    private var mNetErrorView: View? = null

    private val viewModel by viewModels<WebViewModel>()

    override fun inflateBinding(): LayoutRightOfPrivacyBinding {
        return LayoutRightOfPrivacyBinding.inflate(layoutInflater)
    }

    override fun isFitSystemWindow(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The URL is computed in a coroutine because of the preference read; loading happens later
        // when the url observer sees the value.
        lifecycleScope.launch {
            viewModel.setUrl(getUrlUserAgreement())
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // Removes the window background so only the layout draws behind the content.
        window.setBackgroundDrawable(null)
        initTitleView()
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius = 10), binding.agreeButton)
        binding.agreeButton.setOnClickListener {
            val resultIntent = Intent()
            // Agreeing returns RESULT_OK with key_privacy_agreed set to true.
            resultIntent.putExtra(
                "key_privacy_agreed",
                true
            )
            setResult(RESULT_OK, resultIntent)

            finish()
        }
        binding.disagreeButton.setOnClickListener {
            // Disagreeing records the rejection, signs out of Firebase, and also returns RESULT_OK
            // but without the extra. A caller must therefore check key_privacy_agreed rather than
            // the result code.
            UseTimesManager.onPrivacyRejected(toActivity())

            runSafely {
                FirebaseAuth.getInstance().signOut()
            }
            setResult(RESULT_OK)
            finish()
        }
        configWebView()
    }

    override fun initObserver(savedInstanceState: Bundle?) {
        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION).also { intentFilter ->
            registerReceiver(networkChangeReceiver, intentFilter)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebView() {
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // Returning true consumes every long click, so the page gets no text selection or context
        // menu from it.
        binding.webView.setOnLongClickListener { true }
        binding.webView.getSettings().apply {
            setCacheMode(-1)
            allowContentAccess = true
            allowFileAccess = true
            blockNetworkLoads = false
            blockNetworkImage = false
            databaseEnabled = false
            domStorageEnabled = true
            @Suppress("deprecation")
            javaScriptEnabled = true
            // HTTP resources inside an HTTPS page are not loaded.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // 支持JS打开新标签页
            javaScriptCanOpenWindowsAutomatically = true

            // 允许JavaScript开启新窗口
            setSupportMultipleWindows(true)

            // 启用视频播放支持
            setMediaPlaybackRequiresUserGesture(false)
        }

        binding.webView.webViewClient = object : WebViewClient() {
            // onPageStarted and onPageFinished toggle dialogVisible, which drives the progress
            // bar's visibility.
            override fun onPageFinished(view: WebView, url: String) {
                viewModel.hideDialog()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                viewModel.showDialog()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // A main-frame error shows the error view through setInitialized; subresource
                // errors reach setPageLoaded.
                if (request.isForMainFrame) {
                    viewModel.setInitialized()
                } else {
                    viewModel.setPageLoaded()
                }
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            // Each progress step is forwarded to the model and reaches the progress bar through
            // the progress observer.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Logger2.debug("Web", "onProgressChanged:$newProgress")
                viewModel.setProgress(newProgress)
            }
        }
    }

    override fun onDestroy() {
        // Unregistered first so a late connectivity broadcast cannot call setInitialized during
        // teardown.
        runSafely {
            unregisterReceiver(networkChangeReceiver)
        }
        runSafely {
            mNetErrorView = null
            binding.webView.apply {
                stopLoading()
                // Plain clients replace the anonymous ones, so the loads below no longer reach the
                // model or its observers.
                webViewClient = WebViewClient()
                webChromeClient = WebChromeClient()
                loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                loadUrl("about:blank")
                clearCache(true)
                clearHistory()
                // The WebView is detached from its parent before destroy is called on it.
                parent?.let { (it as? ViewGroup)?.removeView(this) }
                removeAllViews()
            }
        }
        runSafely {
            binding.webView.destroy()
        }
        // super.onDestroy runs last, after the WebView has been torn down.
        super.onDestroy()
    }

    override fun createObserver(savedInstanceState: Bundle?) {
        // Null or empty URLs are skipped; each non-empty value, including a retry's, triggers a
        // fresh loadUrl.
        viewModel.url.observe(asLifecycleOwner()) { url ->
            if (!url.isNullOrEmpty()) {
                url.printLog("dev_PrivacyActivity")
                binding.webView.loadUrl(url)
            }
        }
        // The progress bar follows dialogVisible; showDialog is called from onPageStarted.
        viewModel.dialogVisible.observe(asLifecycleOwner()) {
            setProgressVisible(it)
        }
        // A null value is ignored; true hides the error view; the progress bar is hidden once
        // loaded.
        viewModel.pageLoaded.observe(asLifecycleOwner()) { loaded ->
            loaded?.let {
                if (it) {
                    hideLoadingErrorUI()
                }
                setProgressVisible(!it)
            }
        }
        // Only true matters here; it ends loading and shows the error view, while false leaves the
        // UI unchanged.
        viewModel.initialized.observe(asLifecycleOwner()) {
            if (it) {
                setProgressVisible(false)
                showLoadingErrorUI()
            }
        }
        viewModel.progress.observe(asLifecycleOwner()) {
            updateProgress(it)
        }
    }

    private fun hideLoadingErrorUI() {
        mNetErrorView?.visibility = View.GONE
    }

    private fun showLoadingErrorUI() {
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // just make it visible.
        if (mNetErrorView == null) {
            runSafely {
                binding.netErrorStub.inflate().also { view ->
                    // 重新加载按钮
                    view.findViewById<View>(R.id.error_retry).let {
                        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius = 10), it)
                        it.context?.setRippleForeground(it)
                        // Retry recomputes the URL and sets it on the model, which reloads through
                        // the url observer. The error view stays visible until pageLoaded emits
                        // true.
                        it.setOnClickListener {
                            lifecycleScope.launch {
                                viewModel.setUrl(getUrlUserAgreement())
                            }
                        }
                    }
                    view.findViewById<TextView>(R.id.error_retry).let {
                        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius = 10), it)
                    }
                    mNetErrorView = view
                }
            }
        }
        mNetErrorView?.visibility = View.VISIBLE
    }

    private fun initTitleView() {
        val leftIcon = binding.titleBinding.titleBackIcon
        val titleView = binding.titleBinding.titleText

        titleView.setTextColor(ColorAlphaHelper.getColor(this, R.color.color_222222))
        leftIcon.setImageResource(R.drawable.comm_back)
        titleView.setText(R.string.title_data_and_privacy)
        binding.titleBinding.titleLeftClick.setOnClickListener {
            finish()
        }
        binding.titleBinding.titleRightIcon.visibility = View.GONE
    }

    private fun updateProgress(newProgress: Int) {
        binding.progressBar.progress = newProgress
    }

    private fun setProgressVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each broadcast that reports no connected active network calls setInitialized; the initialized
     * observer then hides the progress bar and shows the error view.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // activeNetworkInfo is null when no network is active.
            val activeNetwork = ConnectivityUtils.getConnectivityManager(this@PrivacyActivity).activeNetworkInfo
            // A null value and false are treated alike; for example, when there is no active
            // network the comparison null != true holds and the error path runs.
            if (activeNetwork?.isConnected != true) {
                viewModel.setInitialized()
            }
        }
    }
}
