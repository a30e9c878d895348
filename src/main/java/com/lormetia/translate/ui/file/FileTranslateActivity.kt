/*
 * Hosts the file translation screen: a document page and an audio page, each a
 * FileTranslateFragment in a ViewPager2, under one shared language bar. FileViewModel holds the
 * source and target languages as LiveData that the bar observes, and the activity reloads that
 * pair for the current page on resume, on every page switch and after the language picker returns
 * OK. The two language buttons open SheetActivity through languageLauncher, with a request code
 * and preselected language chosen by page. On each resume the stored languages are checked against
 * SupportedLanguages, and a toast names the first unsupported one.
 */
package com.lormetia.translate.ui.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.getAudioFileFirstTab
import com.cylerex.translate.lib.middle.language.getAudioFileSecondTab
import com.cylerex.translate.lib.middle.language.getDocumentSourceLanTab
import com.cylerex.translate.lib.middle.language.getDocumentTargetLanTab
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.history.view.activity.HistoryActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.ActivityFileTranslateBinding
import androidx.activity.result.ActivityResultLauncher
import unnamed.FragmentListAdapter
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.SupportedLanguages
import unnamed.ViewOutlineHelper
import unnamed.attachViewPager
import unnamed.fixFastClick
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import unnamed.showToast

class FileTranslateActivity : BaseActivity() {

    companion object {
        /**
         * Opens this screen through startActivitySafely with a plain intent carrying no extras.
         */
        fun start(context: Context) {
            context.startActivitySafely(Intent(context, FileTranslateActivity::class.java))
        }
    }

    private var docFragment: FileTranslateFragment? = null
    private var audioFragment: FileTranslateFragment? = null
    private lateinit var binding: ActivityFileTranslateBinding
    private lateinit var pageAdapter: FragmentListAdapter

    /**
     * Scoped to this activity through ViewModelProvider, so the language state survives
     * recreation; first touched in initObserver.
     */
    private val mViewModel: FileViewModel by lazy {
        ViewModelProvider(this)[FileViewModel::class.java]
    }

    private var languageLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileTranslateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From API 35 on, the vBottom spacer fills the navigation bar area: the callback's height
        // sizes it when positive and hides it when zero, and light navigation bar icons are used
        // with contrast enforcement off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.vBottom.visibility = View.VISIBLE
            window.isNavigationBarContrastEnforced = false

            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true

            afterSetContentView(binding.root, paddingBottom = 0) { navigationBarHeight ->
                if (navigationBarHeight > 0) {
                    binding.vBottom.apply {
                        layoutParams.height = navigationBarHeight
                        requestLayout()
                        visibility = View.VISIBLE
                    }
                } else {
                    binding.vBottom.visibility = View.GONE
                }
            }
        }

        // initView must run before anything calls isAudio with a set adapter; initData picks the
        // document pair first, and onResume later switches to the audio pair if initView opened
        // the audio page.
        initObserver()
        initData()
        initView()
        initAction()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the page references taken in initView so they are not kept past this activity.
        docFragment = null
        audioFragment = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the document page gets new intents; the audio page is not told.
        docFragment?.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the pair for whichever page is shown, since the stored languages can change
        // while this screen is in the background.
        mViewModel.setLanguages(isAudio())
        lifecycleScope.launch {
            // An empty result means all checked languages are supported; otherwise the returned
            // code's live caption display name fills the message's format placeholder.
            val noSupportCode = checkAgentFileSupported(isAudio())
            if (!noSupportCode.isNullOrEmpty()) {
                this@FileTranslateActivity.showToast(
                    String.format(
                        AppState.holder.getInstance().getApplication()!!.getString(R.string.not_suppor_cur_language),
                        AppState.holder.getInstance().getApplication()?.resources?.languageDisplayNameForLiveCaption(noSupportCode)
                    )
                )
            }
        }
    }

    private fun initAction() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvFirstLanguage.setOnClickListener {
            doubleClick().execute { onClickFirstLanguage() }
        }
        binding.ivExchangeLanguage.fixFastClick(true)
        binding.ivExchangeLanguage.setOnClickListener {
            mViewModel.exchangeLanguage()
        }
        binding.tvSecondLanguage.setOnClickListener {
            doubleClick().execute { onClickSecondLanguage() }
        }
        binding.ivHistory.setOnClickListener {
            doubleClick().execute {
                this@FileTranslateActivity.logEvent("MA_history_enter")
                // History type 3 opens document history, 4 opens audio history, chosen by the
                // shown page.
                var type = 3
                if (binding.viewPager.currentItem == 1) {
                    // audio tab
                    type = 4
                }
                HistoryActivity.start(this@FileTranslateActivity, type)
            }
        }

        // Registered during onCreate, as the Activity Result API requires registration before the
        // activity is started; on RESULT_OK the pair for the current page is reloaded. This
        // assignment replaces the launcher made in initData.
        languageLauncher = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                mViewModel.loadLanguagesAsync(isAudio())
            }
        }
    }

    private fun initData() {
        // Starts with the document pair, matching page 0 before initView may move to the audio
        // page.
        mViewModel.setLanguages(false)
        languageLauncher = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                mViewModel.loadLanguagesAsync(isAudio())
            }
        }
    }

    private fun initObserver() {
        mViewModel.sourceLanguage.observe(this) {
            // Throws if the LiveData ever emits null.
            binding.tvFirstLanguage.text = resources.languageDisplayName(it!!)
        }
        mViewModel.targetLanguage.observe(this) {
            binding.tvSecondLanguage.text = resources.languageDisplayName(it!!)
        }
    }

    private fun initView() {
        // One 16dp rounded outline provider is shared by the language bar and its three controls.
        val radius = 16.dpToPxFloat()
        val bgProvider = MyViewOutlineProvider(radius)
        ViewOutlineHelper.applyOutline(bgProvider, binding.languageLayout)
        ViewOutlineHelper.applyOutline(bgProvider, binding.tvFirstLanguage)
        ViewOutlineHelper.applyOutline(bgProvider, binding.ivExchangeLanguage)
        ViewOutlineHelper.applyOutline(bgProvider, binding.tvSecondLanguage)

        // Both pages are built once here, or taken back from the fragment manager (the pager's tags
        // "f0" and "f1") when the activity is recreated, and held so that onNewIntent can forward
        // intents to the document page that is shown. onDestroy clears them so the activity does
        // not keep stale fragment references.
        docFragment = supportFragmentManager.findFragmentByTag("f0") as? FileTranslateFragment
            ?: FileTranslateFragment.newInstance(
                1, false
            )
        audioFragment = supportFragmentManager.findFragmentByTag("f1") as? FileTranslateFragment
            ?: FileTranslateFragment.newInstance(
                1, true
            )
        // List order fixes the page indexes: 0 is documents and 1 is audio, which isAudio, the
        // history type and titles all rely on.
        pageAdapter = FragmentListAdapter(
            this, listOf(docFragment!!, audioFragment!!)
        )
        binding.viewPager.apply {
            adapter = pageAdapter
            isUserInputEnabled = true
            // Keeps the neighbouring page alive, so with two pages both fragments stay created.
            offscreenPageLimit = 1
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each page switch swaps the bar to that page's language pair.
                mViewModel.setLanguages(isAudio())
            }
        })

        binding.tabLayout.attachViewPager(binding.viewPager, titles)
        // If an audio translation is running, the screen opens on the audio page instead of
        // documents.
        if (TranslateManage.isAudioTranslating()) {
            binding.viewPager.currentItem = 1
        }
    }

    private fun isAudio(): Boolean {
        return binding.viewPager.currentItem == 1
    }

    /**
     * Request code 24 for audio or 21 for documents; the preselected value passed is the opposite
     * side's stored language, the second tab for audio and the target for documents.
     */
    private fun onClickFirstLanguage() {
        lifecycleScope.launch {
            val code: Int
            val slc: String
            if (isAudio()) {
                code = 24
                slc = getAudioFileSecondTab(this@FileTranslateActivity)
            } else {
                code = 21
                slc = getDocumentTargetLanTab(this@FileTranslateActivity)
            }
            val intent = SheetActivity.createLanguageIntent(
                this@FileTranslateActivity, code, false, slc
            )
            // The picker's result comes back to the languageLauncher callback, not here.
            languageLauncher?.launchSafely(intent)
        }
    }

    /**
     * Mirror of onClickFirstLanguage: code 25 for audio or 22 for documents, preselecting the
     * first audio tab or the document source.
     */
    private fun onClickSecondLanguage() {
        lifecycleScope.launch {
            val code: Int
            val slc: String
            if (isAudio()) {
                code = 25
                slc = getAudioFileFirstTab(this@FileTranslateActivity)
            } else {
                code = 22
                slc = getDocumentSourceLanTab(this@FileTranslateActivity)
            }
            val intent = SheetActivity.createLanguageIntent(
                this@FileTranslateActivity, code, false, slc
            )
            languageLauncher?.launchSafely(intent)
        }
    }

    /**
     * Returns the first unsupported language code, or an empty string when all checked codes are
     * supported.
     */
    suspend fun checkAgentFileSupported(isAudioType: Boolean): String {
        if (isAudioType) {
            // 音频文件检查第一个语言是否支持
            val cur = getAudioFileFirstTab(this@FileTranslateActivity)
            // For audio only the first tab is checked against audioLanguages; the second tab is
            // never checked.
            return if (SupportedLanguages.audioLanguages().any { cur == it.code }) {
                ""
            } else {
                return cur
            }
        } else {
            val sld = getDocumentSourceLanTab(this@FileTranslateActivity)
            val tld = getDocumentTargetLanTab(this@FileTranslateActivity)
            val sldb = SupportedLanguages.documentLanguages().any { sld == it.code }
            val tldb = SupportedLanguages.documentLanguages().any { tld == it.code }
            // 文档检查源语言和目标语言是否都支持
            return if (!sldb) {
                sld
            } else if (!tldb) {
                tld
            } else {
                ""
            }
        }
    }

    /**
     * Rebuilt on every read; the order of the doc and audio labels must match the adapter's page
     * order.
     */
    val titles: ArrayList<String>
        get() = arrayListOf(
            getString(R.string.doc),
            getString(R.string.audio)
        )
}
