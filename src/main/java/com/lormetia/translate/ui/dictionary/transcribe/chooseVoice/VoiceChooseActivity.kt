/*
 * Hosts a two-tab pager of voice lists, one tab per language, so the user can pick a voice for
 * each side of a language pair. onCreate inflates the layout and gets both view models, then a
 * coroutine on lifecycleScope reads the two language codes from the intent and runs initView,
 * initObserve and initTab in that order. The fragments and the selected tab position live in
 * FragmentTabViewModel, so they are kept across activity recreation. Selecting a tab logs events,
 * stops any text-to-speech playback, recolours the tab titles and stores the new position.
 */
package com.lormetia.translate.ui.dictionary.transcribe.chooseVoice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.setNavigationBarColorCompat
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import kotlinx.coroutines.launch
import unnamed.ActivityVoiceChooseBinding
import unnamed.AppDimen
import unnamed.ColorResources
import unnamed.FragmentTabViewModel
import unnamed.ResIds
import unnamed.SpeechTracker
import unnamed.TabLayoutUtils
import unnamed.TranscribeFragmentPagerAdapter
import unnamed.getPixelOffset

class VoiceChooseActivity : BaseActivity() {


    /**
     * Start as empty strings and are overwritten in onCreate; they become null when the matching
     * extra is absent, so every reader substitutes "".
     */
    private var firstLanCode: String? = ""
    private var secondLanCode: String? = ""

    companion object {
        private const val TAG = "VoiceChooseActivity"
        const val KEY_SOURCE_LAN_CODE = "KEY_SOURCE_LAN_CODE"
        const val KEY_TARGET_LAN_CODE = "KEY_TARGET_LAN_CODE"

        /**
         * Builds an explicit intent carrying both codes; passing an empty string makes onCreate
         * fall back to the stored dictionary language for that side.
         */
        fun createIntent(
            context: Context,
            sourceLanCode: String,
            targetLanCode: String,
        ): Intent {
            return Intent(context, VoiceChooseActivity::class.java).apply {
                putExtra(KEY_SOURCE_LAN_CODE, sourceLanCode)
                putExtra(KEY_TARGET_LAN_CODE, targetLanCode)
            }
        }
    }

    private lateinit var voiceChooseViewModel: FragmentTabViewModel
    private lateinit var voiceChooseFragmentPagerAdapter: TranscribeFragmentPagerAdapter

    private lateinit var binding: ActivityVoiceChooseBinding
    private lateinit var ttsViewModel: TTSViewModel

    private fun initObserve() {
    }

    /**
     * Gives the title for a tab index. Indices 0 and 1 must match the order of the fragments added
     * in initTab, and any other index gets an empty title.
     */
    private fun createTabView(index: Int): String {
        return when (index) {
            0 -> resources.languageDisplayName(firstLanCode ?: "")
            1 -> resources.languageDisplayName(secondLanCode ?: "")
            else -> ""
        }
    }

    private fun initTab() {
        // the view model keeps the fragments, so they are created only once
        if (voiceChooseViewModel.fragments.isEmpty()) {
            // The first language's fragment goes in at index 0 and the second at index 1, which is
            // the order createTabView relies on for its titles.
            voiceChooseViewModel.fragments.addAll(listOf(
                VoiceItemFragment.newInstance(firstLanCode ?: ""),
                VoiceItemFragment.newInstance(secondLanCode ?: ""),
            ))
        }
        binding.pager.apply {
            // A new adapter is built on every call, but it wraps the list retained in the view
            // model, so no fragments are created twice.
            voiceChooseFragmentPagerAdapter = TranscribeFragmentPagerAdapter(
                this@VoiceChooseActivity,
                voiceChooseViewModel.fragments
            )
            adapter = voiceChooseFragmentPagerAdapter
        }

        TabLayoutUtils.attach(
            binding.tabLayout,
            binding.pager,
            tabViewWidth = null
        ) { index ->
            return@attach createTabView(index)
        }
        // Restores the selection after recreation; getTabAt returns null for an out-of-range
        // position, and then nothing is selected.
        binding.tabLayout.getTabAt(voiceChooseViewModel.currentPosition)
            ?.apply {
                select()
                // The listener is only added below, so select() here does not fire onTabSelected
                // and the colouring is applied directly instead.
                setSelectTab(this)
            }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                EventTracker.trackEvent(this@VoiceChooseActivity, "CO_advoice_menu_lan_click")
                SpeechTracker.getInstance().onLanguageTabSelected()
                // Stops the current audio so the previous language's sample does not keep playing
                // under the new tab.
                ttsViewModel.stopPlayback()
                setSelectTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                unselectedTab(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun initView() {
        setNavigationBarColorCompat(getColor(ColorResources.v2_main_page_bg))
        EventTracker.trackEvent(this, "CO_advoice_menu_show")
        // Tapping the area above the sheet finishes the activity, just as the close button does.
        binding.topView.setOnClickListener {
            finish()
        }
        binding.closeButton.setOnClickListener {
            finish()
        }
        binding.container.apply {
            setOutlineProvider(MyViewOutlineProvider(binding.root.resources.getPixelOffset(AppDimen.dp_16), 3))
        }
    }

    /**
     * Darkens the title and saves the position to the view model; a null tab changes nothing.
     */
    private fun setSelectTab(tab: TabLayout.Tab?) {
        val textView = tab?.customView?.findViewById<TextView>(ResIds.tab_title)
        textView?.setTextColor(getColor(ColorResources.color_09090B))
        tab?.position?.apply {
            voiceChooseViewModel.setCurrentPosition(this)
        }
    }

    private fun unselectedTab(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(ResIds.tab_title)
            ?.setTextColor(getColor(
                ColorResources.color_AAAFBA))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceChooseBinding.inflate(layoutInflater)
        voiceChooseViewModel = ViewModelProvider(this)[FragmentTabViewModel::class.java]
        ttsViewModel = ViewModelProvider(this)[TTSViewModel::class.java]
        setContentView(binding.root)
        afterSetContentView(binding.container, paddingTop = 0)
        // The codes must be resolved before initTab, because the fragments and the tab titles are
        // built from them.
        lifecycleScope.launch {
            this@VoiceChooseActivity.intent?.apply {
                // For example, an extra of "" uses the stored first dictionary tab, "en" stays
                // "en", and a missing extra gives null.
                firstLanCode = getStringExtra(KEY_SOURCE_LAN_CODE).let {
                    if (it?.isEmpty() == true)
                        getDictionaryFirstLanTab(this@VoiceChooseActivity)
                    else
                        intent.getStringExtra(KEY_SOURCE_LAN_CODE)
                }
                secondLanCode = getStringExtra(KEY_TARGET_LAN_CODE).let {
                    if (it?.isEmpty() == true)
                        getDictionarySecondLanTab(this@VoiceChooseActivity)
                    else
                        intent.getStringExtra(KEY_TARGET_LAN_CODE)
                }
            }
            initView()
            initObserve()
            initTab()
        }
    }
}
