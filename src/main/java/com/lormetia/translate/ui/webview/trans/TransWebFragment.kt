/*
 * Shows a web page in a WebView whose navigation, progress and errors all pass through a
 * TransViewModel shared with the host activity. WebView callbacks push values into the view model,
 * such as progress and error codes. LiveData observers set up in initObserver bring those values
 * back into the UI: webUrl loads a page, progress drives the bar, the error view, the navigation
 * buttons and the title, and loadEvent rewrites the current URL's target language and reloads it.
 * The language button opens SheetActivity through a launcher registered in onCreate, and the
 * chosen code goes to setToLang. Analytics events are sent from lifecycleScope coroutines and are
 * skipped once the fragment has no context.
 */
package com.lormetia.translate.ui.webview.trans

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.setRippleForeground
import com.lormetia.translate.App
import com.lormetia.translate.analysis.logEvent
import com.cylerex.translate.lib.middle.language.getSystemLanguage
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingFragment
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ColorAlphaHelper
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.ActivityTransWebBinding
import unnamed.ViewOutlineHelper
import unnamed.getSupportedLanguages
import unnamed.shareApp

class TransWebFragment : BaseBindingFragment<ActivityTransWebBinding>() {

    /**
     * Holds the error view inflated from netErrorStub on the first failure and reused after that;
     * it stays null until then.
     */
    private var netErrorView: View? = null
    /**
     * Set in createObserver; every use is null-safe, so calls made before it is set do nothing.
     */
    private var transViewModel: TransViewModel? = null

    /**
     * Created in onCreate and launched by the language button; its result arrives in the callback
     * built by myLanguageLauncher().
     */
    private var myLanguageLauncher: ActivityResultLauncher<Intent>? = null

    override fun createObserver(savedInstanceState: Bundle?) {
        // Scoped to the activity when one is attached, so the fragment and its host share one
        // TransViewModel; it falls back to the fragment itself when there is no activity.
        transViewModel = ViewModelProvider(activity ?: this)[TransViewModel::class.java]
    }

    override fun inflateBinding(): ActivityTransWebBinding {
        return ActivityTransWebBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The title starts as the domain of the original URL, until progress callbacks replace it
        // with the domain of the WebView's current URL.
        val host = transViewModel?.let {
            it.extractDomain(it.getOriginalUrl())
        }
        updateTitle(host)
    }

    override fun initObserver(savedInstanceState: Bundle?) {
        transViewModel?.webUrl?.observe(this) { url ->
            loadUrl(url)
        }
        transViewModel?.progress?.observe(this) { progress ->
            progress?.let {
                updateProgress(it)
            }
        }
        // Refresh and retry only post an event, and the reload happens here, when the event yields
        // a language code for refreshCode.
        transViewModel?.loadEvent?.observe(this) { event ->
            event
                ?.getContent()
                ?.let {
                    refreshCode(it)
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()

        initWebView()

        initOptionView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered during creation because the Activity Result API refuses
        // registrations made after the fragment is created, so registering from a click handler
        // would fail.
        myLanguageLauncher = myLanguageLauncher()
    }

    private fun hideLoadingErrorUI() {
        netErrorView?.visibility = View.GONE
    }

    private fun hideProgress() {
        // Fades alpha from 1 to 0 over 1000 ms but leaves the bar VISIBLE, and updateProgress sets
        // alpha back to 1 on the next progress value.
        val animate = ObjectAnimator.ofFloat(binding.progress, "alpha", 1f, 0f)
        animate.addListener(EmptyAnimatorListener())
        animate.duration = 1000
        animate.start()
    }

    private fun initOptionView() {
        // A single provider with radius 5 is shared by all four buttons.
        val provider = MyViewOutlineProvider(radius = 5)
        binding.goBackClick.apply {
            setOnClickListener {
                // Guarded, so a tap with no history does nothing; updateOptionEnable also disables
                // the button in that case.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                }
            }
            context.setRippleForeground(this)
            ViewOutlineHelper.applyProvider(provider, this)
        }
        binding.forwardClick.apply {
            setOnClickListener {
                if (binding.webView.canGoForward()) {
                    binding.webView.goForward()
                }
            }
            context.setRippleForeground(this)
            ViewOutlineHelper.applyProvider(provider, this)
        }
        binding.shareClick.apply {
            setOnClickListener {
                context.shareApp()
                logShareApp()
            }
            context.setRippleForeground(this)
            ViewOutlineHelper.applyProvider(provider, this)
        }
        binding.langClick.apply {
            setOnClickListener {
                val context = activity ?: context ?: return@setOnClickListener
                // Every supported language that is not in the recent history is hidden. With en,
                // fr and de supported and history fr, hiddenLanguageList becomes en and de. When
                // history is null, the comparison with false fails and nothing is hidden.
                val hiddenLanguageList = mutableListOf<String>()
                val history = transViewModel?.getDistinctHistory()
                getSupportedLanguages().forEach {
                    val code = it.code
                    if (history?.contains(code) == false) {
                        hiddenLanguageList.add(code)
                    }
                }
                val intent = SheetActivity.createSingleLanguageIntentWithRecent(
                    context = context,
                    hiddenLanguages = hiddenLanguageList,
                    selectedLanguage = "",
                    recentLanguages = history
                )
                // The chosen code comes back through myLanguageLauncher's result callback.
                myLanguageLauncher?.launchSafely(intent)
                logClickLang()
            }
            context.setRippleForeground(this)
            ViewOutlineHelper.applyProvider(provider, this)
        }
        updateOptionEnable()
    }

    private fun initTitle() {
        // Falls back to the application context when the fragment is detached, and to black when
        // no context exists at all.
        val context = context ?: App.getAppContext()
        val color = if (context != null) {
            ColorAlphaHelper.getColor(context, R.color.color_222222)
        } else Color.BLACK
        binding.titleBinding.titleBackIcon.apply {
            setImageResource(R.drawable.icon_back_trans_web)
            imageTintList = ColorStateList.valueOf(color)
        }
        binding.titleBinding.titleRightIcon.apply {
            setImageResource(R.drawable.icon_refresh_trans_web)
            imageTintList = ColorStateList.valueOf(color)
        }
        binding.titleBinding.titleLeftClick.setOnClickListener {
            // finish() returns Unit, so onIdle runs only when the fragment has no activity.
            activity?.finish() ?: transViewModel?.onIdle()
        }
        binding.titleBinding.titleRightClick.setOnClickListener {
            transViewModel?.postLoadEvent()
            logTitleRefresh()
        }
        binding.titleBinding.titleText.apply {
            setTextSize(14f)
            gravity = Gravity.CENTER
            // The cast throws unless the title text's layout params are ConstraintLayout params.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = 0
            }
        }
    }

    private fun initWebView() {
        binding.webView.settings.apply {
            // 禁止内容访问
            allowContentAccess = false
            // 禁止文件访问
            allowFileAccess = false
            // 网络加载
            blockNetworkLoads = false
            // 不阻止网络图片加载
            blockNetworkImage = false
            // 禁用数据库
            databaseEnabled = false
            // 禁用 DOM 存储
            domStorageEnabled = false
            // 禁止页面自动打开新窗口
            javaScriptCanOpenWindowsAutomatically = false
            // 禁用多窗口支持
            setSupportMultipleWindows(false)
            // JavaScript 支持
            javaScriptEnabled = isJavaScriptEnable()
            // 启用缩放
            setSupportZoom(true)
            // 启用内置缩放，隐藏默认缩放控件
            builtInZoomControls = true
            displayZoomControls = false
            // 默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT
            // 媒体播放无需用户手势
            mediaPlaybackRequiresUserGesture = false
        }
        // Both clients get the same view model, so WebView callbacks reach the observers
        // registered in initObserver.
        binding.webView.webViewClient = TransWebViewClient(transViewModel)
        binding.webView.webChromeClient = ProgressChromeClient(transViewModel)
    }

    private fun isJavaScriptEnable(): Boolean {
        // Translated pages depend on scripts, so JavaScript is always enabled for this web view
        // and is applied once per initWebView.
        return true
    }

    private fun loadUrl(url: String?) {
        // A null url, such as a null result from replaceToLang, is skipped with no load and no
        // log.
        if (url != null) {
            binding.webView.loadUrl(url)
            // The start events are logged only when the view model can read a target language from
            // the url.
            transViewModel?.getToLangFromUrl(url)?.let { code ->
                logTransWeb(code)
            }
        }
    }

    private fun logChangeLang(code: String) {
        // Each log helper runs on the main dispatcher in lifecycleScope, so pending work is
        // cancelled with the fragment's lifecycle. Context is checked inside the coroutine because
        // the fragment may be detached by then.
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let {
                it.logEvent("Web_translate_language_change", mapOf(
                    "target_language" to code
                ))
            }
        }
    }

    private fun logClickLang() {
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let {
                it.logEvent("Web_translate_language_click")
            }
        }
    }

    private fun logClickRetry() {
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let {
                it.logEvent("Web_translate_retry_click")
            }
        }
    }

    private fun logShareApp() {
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let {
                it.logEvent("Web_translate_share_click")
            }
        }
    }

    private fun logTitleRefresh() {
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let {
                it.logEvent("Web_translate_page_refresh")
            }
        }
    }

    /**
     * Two events are sent for each load, each behind its own context check.
     */
    private fun logTransWeb(code: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            context?.let {
                it.logEvent("Web_translate_start", mapOf(
                    "target_language" to code,
                    "system_language" to it.getSystemLanguage()
                ))
            }
            context?.let {
                it.logEvent("Trans_start_translate", mapOf(
                    "moduleType" to "module_web",
                    "target_language" to code
                ))
            }
        }
    }

    private fun myLanguageLauncher() = registerForActivityResult(StartActivityForResult()) {
        // A cancelled sheet, or a result without a "data" extra, changes nothing.
        if (it.resultCode == Activity.RESULT_OK) {
            val code = it.data?.getStringExtra("data") ?: return@registerForActivityResult
            // The change is logged only when setToLang reports true.
            if (transViewModel?.setToLang(code) == true) {
                logChangeLang(code)
            }
        }
    }

    /**
     * Called from the error view's retry button, and reloads through the same loadEvent path as
     * the title refresh button.
     */
    private fun onClickRetry() {
        transViewModel?.postLoadEvent()
        logClickRetry()
    }

    private fun refreshCode(code: String) {
        val current = binding.webView.url
        // No page has been loaded yet, so there is no URL to rewrite.
        if (TextUtils.isEmpty(current)) return
        val uri = current?.let { Uri.parse(it) }
        // The view model swaps in the new target language; a null result turns loadUrl into a
        // no-op.
        val newUri = transViewModel?.replaceToLang(uri, code)
        loadUrl(newUri?.toString())
    }

    private fun showLoadingErrorUI() {
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // only make it visible again.
        if (netErrorView == null) {
            runSafely {
                val inflate = binding.netErrorStub.inflate()
                val errorRetry = inflate.findViewById<View>(R.id.error_retry)
                ViewOutlineHelper.applyProvider(MyViewOutlineProvider(radius = 10), errorRetry)
                errorRetry?.apply {
                    context?.let { it.setRippleForeground(this) }
                    setOnClickListener {
                        onClickRetry()
                    }
                }
                netErrorView = inflate
            }
        }
        netErrorView?.visibility = View.VISIBLE
    }

    private fun updateOptionEnable() {
        // The click area and its icon are both toggled, so both follow the WebView's back/forward
        // history.
        val isBackEnable = binding.webView.canGoBack()
        binding.goBackClick.isEnabled = isBackEnable
        binding.goBack.isEnabled = isBackEnable
        val isForwardEnable = binding.webView.canGoForward()
        binding.forwardClick.isEnabled = isForwardEnable
        binding.forward.isEnabled = isForwardEnable
    }

    private fun updatePlaceHolder(progress: Int) {
        // At 100, a recorded error code shows the error view and skips the rest.
        if (progress == 100) {
            if (transViewModel?.hasError() == true) {
                showLoadingErrorUI()
                return
            }
        }
        // Progress from 11 to 99 hides any earlier error view and clears the stored code. Progress
        // from 0 to 10, and 100 without an error, leave the error view as it is.
        if (progress in 11..99) {
            hideLoadingErrorUI()
            transViewModel?.clearErrorCode()
        }
    }

    private fun updateProgress(progress: Int) {
        // Visibility and alpha are reset because hideProgress leaves the bar faded to 0 after a
        // finished load.
        if (binding.progress.visibility != View.VISIBLE) {
            binding.progress.visibility = View.VISIBLE
        }
        if (binding.progress.alpha != 1f) {
            binding.progress.alpha = 1f
        }
        binding.progress.progress = progress
        updatePlaceHolder(progress)
        if (progress == 100) {
            hideProgress()
        }
        // Runs on every progress step because the history and the current URL change as pages
        // load.
        updateOptionEnable()
        updateTitle(transViewModel?.extractDomain(binding.webView.url))
    }

    private fun updateTitle(title: String?) {
        // A null title shows as empty text rather than keeping the old one.
        binding.titleBinding.titleText.text = title ?: ""
        if (binding.titleBinding.titleText.visibility != View.VISIBLE) {
            binding.titleBinding.titleText.visibility = View.VISIBLE
        }
    }

    inner class ProgressChromeClient(val viewModel: TransViewModel?) : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Forwards every progress value, 0 to 100, to the view model; the fragment reacts
            // through the progress observer in initObserver.
            viewModel?.setProgress(newProgress)
        }
    }

    inner class TransWebViewClient(val viewModel: TransViewModel?) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only this overload records an error code, which updatePlaceHolder checks when
            // progress reaches 100.
            viewModel?.setErrorCode(errorCode)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Always returns true, so the WebView never follows a link by itself. A link is loaded
            // only as the URL returned by getTranslateUrl, and it is dropped when that result is
            // null.
            viewModel?.getTranslateUrl(request?.url?.toString())?.let {
                if (view?.originalUrl == it) {
                    // 已经处理过转译
                    return true
                }
                view?.loadUrl(it)
            }
            return true
        }
    }
}
