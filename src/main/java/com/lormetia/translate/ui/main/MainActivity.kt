package com.lormetia.translate.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.App
import com.lormetia.translate.ui.dashboard.SubDashboardFragment
import com.lormetia.translate.ui.dictionary.TabGptTranslateFragment
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeSetFragment
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabFragment
import com.lormetia.translate.ui.vocabulary.v2.VocabularyFragmentV2
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.ActivityMainBinding
import unnamed.ImportAudioEvent

/**
 * The main screen: four tabs in a pager (translate, transcribe, floating tools, learn), each page
 * tagged "f" plus its index, and the intent routed to the tab it names.
 */
class MainActivity : BaseActivity() {

    val TAG = "MainActivity"

    lateinit var binding: ActivityMainBinding

    lateinit var mMainLogicManager: MainLogicManager

    var mTranscribeSetFragment: TranscribeSetFragment? = null

    private val viewModel by lazy { ViewModelProvider(this)[MainActivityViewModel::class.java] }

    val currentItem: Int
        get() = binding.viewPager.currentItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        mMainLogicManager = MainLogicManager(this)

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 4

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> TabGptTranslateFragment()
                1 -> TranscribeTabFragment()
                2 -> SubDashboardFragment()
                else -> VocabularyFragmentV2()
            }
        }
        // Tabs change only through the tab bar, never by swiping.
        binding.viewPager.isUserInputEnabled = false
        setOffscreenPageLimit()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabBar(position)
            }
        })

        binding.tabTranslateClick.setOnClickListener { selectedTab(0) }
        binding.tabLiveClick.setOnClickListener { selectedTab(1) }
        binding.tabExploreClick.setOnClickListener {
            selectedTab(2)
            lifecycleScope.launch { handleIntelligenceTabFirstClick() }
        }
        binding.tabStudyClick.setOnClickListener { selectedTab(3) }
        // The title bar opens the tools of the transcribe tab and the settings of the floating tab.
        val transcribeTools = TabTranscribeListener(this)
        val dashboardSetting = TabDashboardSettingListener(this)
        binding.titleLayout.setOnClickListener {
            when (currentItem) {
                1 -> transcribeTools.onClick(it)
                2 -> dashboardSetting.onClick(it)
            }
        }
        // The transcribe tab's import button: an audio file to transcribe.
        binding.importAudioFile.setOnClickListener {
            (supportFragmentManager.findFragmentByTag("f1") as? TranscribeTabFragment)?.showImportSheet(ImportAudioEvent(0, null))
        }
        binding.voiceChooseIcon.setOnClickListener {
            lifecycleScope.launch { selectDictionaryVoice() }
        }

        lifecycleScope.launch {
            // The permission screen opens a new main screen once the overlay is allowed (1), the
            // floating tab's poll once the accessibility service is on (2); the relaunch that
            // follows reaches onNewIntent with the same extras.
            if (savedInstanceState == null && intent.getIntExtra("grant_permission", 0) in 1..2) {
                onFloatingPermissionGranted()
            }
            restoreOfflineModelState()
            onCreateActivityStart(savedInstanceState)
            intent.data?.let { logEventFromUri(it) }
            fetchReferrerOnCreate()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        lifecycleScope.launch {
            handleNewIntentStart(intent)
            intent.data?.let { logEventFromUri(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("_key_tab_index", binding.viewPager.currentItem)
    }

    /**
     * Shows the tab at index; subTab, when given, is handed to the floating-tools page as its
     * "sub_tab" extra.
     */
    fun selectedTab(index: Int, subTab: Int? = null) {
        if (index !in 0..3) return
        if (subTab != null) {
            intent.putExtra("sub_tab", subTab)
        }
        binding.viewPager.currentItem = index
        updateTabBar(index)
        postSubTab()
    }

    /** Hands a "sub_tab" extra, once, to the floating-tools page as the tool it opens. */
    private fun postSubTab() {
        val subTab = intent.getIntExtra("sub_tab", -1)
        if (subTab < 0) return
        intent.removeExtra("sub_tab")
        lifecycleScope.launch { changeTabIntelligence(subTab) }
    }

    /** The notification's floating switch: the floating-tools page turns the ball to it as it resumes. */
    fun setNeedSwitch(needSwitch: Boolean) {
        (supportFragmentManager.findFragmentByTag("f2") as? SubDashboardFragment)?.needSwitch = needSwitch
    }

    /** Opens the transcribe tools sheet. */
    fun showMoreTools() {
        val fragment = mTranscribeSetFragment ?: TranscribeSetFragment().also { mTranscribeSetFragment = it }
        if (!fragment.isAdded) {
            fragment.show(supportFragmentManager, "TranscribeSetFragment")
        }
        lifecycleScope.launch { highlightNewSpeakerFeature() }
    }

    /** Asks for the overlay and accessibility permissions the floating ball needs. */
    fun startRequestOverlayPermission() {
        (application as? App)?.requestFloatingPermission(this)
    }

    fun getFontSizeWithIndex(index: Int): TranscribeFont =
        TranscribeFont.entries.firstOrNull { it.index == index } ?: TranscribeFont.Font1

    private fun updateTabBar(index: Int) {
        val icons = listOf(binding.tabChatIcon, binding.tabVoiceIcon, binding.tabSmartIcon, binding.tabExploreIcon)
        icons.forEachIndexed { i, icon -> icon.isSelected = i == index }
        binding.titleText.setText(
            when (index) {
                0 -> R.string.main_tab_translate
                1 -> R.string.main_tab_transcribe
                2 -> R.string.main_tab_tools
                else -> R.string.main_tab_learn
            }
        )
        // The import and voice buttons belong to the transcribe tab, the settings entry to the tools tab.
        binding.importAudioFile.visibility = if (index == 1) View.VISIBLE else View.GONE
        binding.voiceChooseIcon.visibility = if (index == 1) View.VISIBLE else View.GONE
        binding.settingDot.visibility = View.GONE
        if (index == 2) {
            lifecycleScope.launch {
                // The red dot stays until the settings were opened once.
                if (!HiSPUtil.getBooleanSuspend("sp_intelligence_setting_dot", false)) {
                    binding.settingDot.visibility = View.VISIBLE
                }
            }
        }
        if (index == 1) {
            lifecycleScope.launch {
                if (!isUploadFileGuideShowed()) showUploadHintAfterDelay()
            }
        }
    }
}
