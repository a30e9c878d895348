/*
 * Lets the user pick a text-to-speech voice and set call-translation switches for one side of a
 * VoIP call, chosen by the KEY_TYPE extra (0 for the other side, 1 for my side). onCreate reads
 * the side and an optional forced language code. The resolved language code selects which list
 * from VoiceItemViewModel.voiceMap is shown, and it also keys the preference that stores the
 * chosen voice's local name. Tapping a voice marks it selected, plays its demo clip and passes the
 * choice to TTSViewModel, and onPause passes it again. Switch states are stored in preferences
 * whose keys end with "_" and the side number.
 */
package com.lormetia.translate.voip.call

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lormetia.lib.base.activity.getListItemOrNull
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.dismissLoadingDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showLoadingDialog
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.booleanToInt
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.info.VoiceData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceItemViewModel
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityVoipVoiceSettingBinding
import unnamed.Logger2
import unnamed.Mp3UrlPlayer
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.TtsEngine
import unnamed.UiHelper
import unnamed.VoiceChooseAdapter

class VoipVoiceSettingActivity : BaseBindingActivity<ActivityVoipVoiceSettingBinding>() {

    companion object {
        private const val TAG = "VoipVoiceActivity"

        /**
         * Intent and saved-state key for the side; its value is KEY_TYPE_OTHER_SIDE or
         * KEY_TYPE_MY_SIDE, and a missing value means the other side.
         */
        const val KEY_TYPE = "key_type"
        const val KEY_TYPE_OTHER_SIDE = 0
        const val KEY_TYPE_MY_SIDE = 1
        /**
         * Intent key for a language code that, when non-empty, overrides the app's current
         * language as the voice list's language.
         */
        const val KEY_FORCE_SET_LAN = "key_force_set"

        // SharedPreferences keys for settings persistence
        const val KEY_VOICE_TRANSLATION_ENABLED = "voice_translation_enabled"  // true = on, false = off
        /**
         * Stored per side, so the other side uses "mute_original_voice_enabled_0" and my side uses
         * "mute_original_voice_enabled_1".
         */
        const val KEY_MUTE_ORIGINAL_VOICE_ENABLED = "mute_original_voice_enabled"  // true = on, false = off
        /**
         * Written, again with the side suffix, only when the mute switch changes while a forced
         * language code is set.
         */
        const val KEY_REOPEN_MUTE_ORIGINAL_VOICE_ENABLED = "reopen_mute_original_voice_enabled"  // true = on, false = off

        // Default values
        const val DEF_VOICE_TRANSLATE_SWITCH = true
        const val DEF_ORIGIN_SWITCH = false

        const val DEF_REOPEN_MUTE_VALUE = -1

        // prefix of the key that stores the selected voice's local name per language code
        const val KEY_VOICE_NAME_PRE = "_key_voice_name_"
    }

    private lateinit var voiceItemViewModel: VoiceItemViewModel
    private lateinit var ttsViewModel: TTSViewModel
    /**
     * Side of the call, read in onCreate before super.onCreate; it decides titles, which switches
     * are shown and the suffix of every switch preference key.
     */
    @JvmField
    var type = 0

    /**
     * An empty string means no forced language, and the current app language is used instead.
     */
    var mForceSetLanCode: String = ""
    /**
     * Resolved language code; it is passed on as "" when it is null.
     */
    private var mLanguageCode: String? = ""

    /**
     * Created once, on the first loadVoiceList; its callback is what starts that first voice-list
     * load.
     */
    private var tts :TtsEngine? = null

    private lateinit var subscriptionLauncher: ActivityResultLauncher<Intent>
    override fun createObserver(savedInstanceState: Bundle?) {
    }

    override fun inflateBinding(): ActivityVoipVoiceSettingBinding {
        return ActivityVoipVoiceSettingBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()

        hideEmpty()
        hideContent()

        loadVoiceList()
    }

    override fun initObserver(savedInstanceState: Bundle?) {
        voiceItemViewModel = ViewModelProvider(this).get(
            VoiceItemViewModel::class.java)

        ttsViewModel = ViewModelProvider(this).get(
            TTSViewModel::class.java)

        // A successful result re-applies the current selection, but only if the user is a
        // subscriber by then.
        subscriptionLauncher =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    if (SubscriptionManager.instance.isSubscriptionUser()) {
                        applySelect()
                    }
                }
            }

        // Each emission holds voice lists for every language code, and only the list for
        // mLanguageCode is used; any exception in handling it is printed and swallowed.
        voiceItemViewModel.voiceMap.observe(this) { map: Map<String, List<VoiceData>?>? ->
            hideLoading()
            try {
                if (map != null) {
                    val list: List<VoiceData>? = map[mLanguageCode]
                    if (list != null) {
                        // A non-null list re-enables the translation switch, which
                        // disableVoiceSwitch may have turned off for an earlier empty result.
                        binding.voiceTranslationLayout.switchView.isEnabled = true
                        Logger2.log(TAG, "voiceListLiveData : langCode: $mLanguageCode, size: ${list.size}")
                        var selectedIndex = list.indexOfFirst { it.isSelected == true }
                        voiceAdapter?.setVoices(list)

                        // When no item is flagged selected, indexOfFirst gives -1, which becomes
                        // 0, so the first voice is taken as the selection; for example, five
                        // voices with none flagged select index 0.
                        if (selectedIndex < 0) {
                            selectedIndex = 0
                        }

                        mSelectedVoice = getListItemOrNull(selectedIndex, list)

                        // Scroll to the selected item
                        binding.voiceList.post {
                            binding.voiceList.scrollToPosition(selectedIndex)
                        }
                    }
                }

                val list: List<VoiceData>? = map?.get(mLanguageCode)
                // A null map counts as a failed load and shows an error tip, while a present map
                // with a missing or empty list shows the "no voices" tip; both cases hide the list
                // and force the switch off.
                if (list.isNullOrEmpty()) {
                    showEmpty(map == null)
                    hideContent()
                    disableVoiceSwitch()
                } else {
                    hideEmpty()
                    showContent()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val context: Context = applicationContext
        // Readies TTSViewModel for the transcribe scene with empty text arguments, before any
        // voice is chosen.
        ttsViewModel.prepareSpeech(
            context,
            "",
            "",
            WsConstant.TtsScene.SCENE_TRANSCRIBE,
            true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        UiHelper.setLightStatusBarIcons(this)

        initTitle()
        setupVoiceTranslationSwitch()
        setupMuteSwitch()

        // The translation switch is shown only for the other side; my side keeps just the mute
        // switch.
        binding.voiceTranslationLayout.root.visibility = View.VISIBLE
        if (type == KEY_TYPE_OTHER_SIDE) {
            binding.tvVoiceTitle.setText(R.string.call_other_side_voice)
        } else {
            // my side has no voice translation switch, only the mute switch.
            binding.voiceTranslationLayout.root.visibility = View.GONE
            binding.tvVoiceTitle.setText(R.string.call_my_side_voice)
        }

        initVoiceViews()
    }

    private fun disableVoiceSwitch() {
        if(type == KEY_TYPE_OTHER_SIDE) {
            val layout = binding.voiceTranslationLayout
            // The listener is removed before unchecking, so forcing the switch off does not write
            // false to its preference or change the voice group's visibility.
            layout.switchView.setOnCheckedChangeListener(null)
            layout.switchView.isChecked = false
            layout.switchView.isEnabled = false
        }
    }

    /**
     * Pushes the language code, voice code and gender to TTSViewModel, and then saves the voice's
     * local name asynchronously; nothing is saved if the language code or local name is null.
     * Callers are a voice tap, onPause and a successful subscription result. With finish set, it
     * also returns RESULT_OK and closes the screen.
     */
    private fun applySelect(finish: Boolean = false) {
        Logger2.log(TAG, "applySelect, mSelectedVoice : $mSelectedVoice")
        val voice = mSelectedVoice?.voice_code ?: ""
        ttsViewModel.updateVoiceSet(
            mLanguageCode ?: "",
            voice,
            mSelectedVoice?.gender
        )
        lifecycleScope.launch {
            val languageCode = mLanguageCode ?: return@launch
            val localName = mSelectedVoice?.local_name ?: return@launch
            HiSPUtil.getInstance().putStringSuspend("$KEY_VOICE_NAME_PRE${languageCode}", localName)
        }


        if(finish) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private var mSelectedVoice: VoiceData? = null
    private var mMp3UrlPlayer: Mp3UrlPlayer? = null
    private var voiceAdapter: VoiceChooseAdapter? = null
    /**
     * Records that the empty state is active even while the tip is hidden, so toggling the
     * translation switch can show the tip again.
     */
    private var isEmptyViewShow = false
    /**
     * Hides the list only while the translation switch is on; with the switch off, visibility is
     * left to the voice group.
     */
    private fun hideContent() {
        Logger2.log(TAG, "hideContent this:$this")
        val checked = binding.voiceTranslationLayout.switchView.isChecked
        if (checked) {
            binding.voiceList.visibility = View.GONE
        }
    }

    private fun showContent() {
        Logger2.log(TAG, "showContent this:$this")
        val checked = binding.voiceTranslationLayout.switchView.isChecked
        if (checked) {
            binding.voiceList.visibility = View.VISIBLE
        }
    }

    private fun hideEmpty() {
        Logger2.log(TAG, "hideEmpty this:$this")
        binding.tvEmptyTip.visibility = View.GONE
        isEmptyViewShow = false
    }

    /**
     * The tip text depends on the cause: a failed load shows a network or generic error depending
     * on connectivity, and an empty result shows the "no voices" text. The tip is visible only
     * while the translation switch is on.
     */
    private fun showEmpty(isDataFailed: Boolean) {
        Logger2.log(TAG, "showEmpty this:$this")
        if (isDataFailed) {
            if (isNetworkAvailable()) {
                binding.tvEmptyTip.setText(R.string.something_went_wrong)
            } else {
                binding.tvEmptyTip.setText(R.string.the_network_is_not_good)
            }
        } else {
            binding.tvEmptyTip.setText(R.string.voice_choose_empty)
        }

        val checked = binding.voiceTranslationLayout.switchView.isChecked
        binding.tvEmptyTip.visibility = if(checked) View.VISIBLE else View.GONE
        isEmptyViewShow = true
    }

    private fun hideLoading() {
        Logger2.log(TAG, "hideLoading this:$this")
        // The loading dialog is skipped once the activity is finishing or destroyed, since the
        // observer can fire late.
        if (isFinishing || isDestroyed) {
            return
        }
        dismissLoadingDialog(this)
    }

    private fun showLoading() {
        Logger2.log(TAG, "showLoading this:$this")
        if (isFinishing || isDestroyed) {
            return
        }
        showLoadingDialog()
    }

    private fun initTitle() {
        binding.titleBar.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.titleBar.titleRightClick.visibility = View.GONE
        binding.titleBar.titleRightIcon.visibility = View.GONE

        if (type == KEY_TYPE_MY_SIDE) {
            binding.titleBar.titleText.setText(R.string.call_voice_title_my_side)
        } else {
            binding.titleBar.titleText.setText(R.string.call_voice_title_other_side)
        }
        binding.titleBar.titleText.visibility = View.VISIBLE
    }

    private fun initVoiceViews() {
        voiceAdapter = VoiceChooseAdapter()
        // When an item's playStatus is 1 or 3, the tap resets it to 0 and stops the player instead
        // of replaying it. Otherwise the voice is marked selected in the view model, TTS playback
        // is stopped and its demo clip starts. Either way the tapped item becomes the selection
        // and is applied at once.
        voiceAdapter?.listener = object : VoiceChooseAdapter.OnVoiceClickListener {
            override fun onVoiceClick(position: Int, item: VoiceData) {
                mSelectedVoice = item
                if (item.playStatus == 1 || item.playStatus == 3) {
                    item.playStatus = 0
                    val mp3Player = Mp3UrlPlayer.obtain()
                    mp3Player.stop()
                    voiceAdapter?.notifyItemChanged(position)
                } else {
                    voiceItemViewModel.selectVoice(mLanguageCode ?: "", position)
                    ttsViewModel.stopPlayback()
                    playVipDemoVoice(position, item)
                }

                applySelect()
            }
        }

        binding.voiceList.adapter = voiceAdapter
        // Voices are laid out three per row.
        binding.voiceList.layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * The language is chosen in this order: a forced code, then, for the other side, the current
     * language, or, for my side, the current language tag. Only the first call creates SystemTts,
     * and the list then loads from its callback; later calls load the list directly.
     */
    private fun loadVoiceList() {
        lifecycleScope.launch {
            mLanguageCode = if(mForceSetLanCode.isNotEmpty()) {
                mForceSetLanCode
            } else {
                if (type == KEY_TYPE_OTHER_SIDE) {
                    UiHelper.getCurrentLanguage(this@VoipVoiceSettingActivity)
                } else {
                    UiHelper.getCurrentLanguageTag(this@VoipVoiceSettingActivity)
                }
            }

            if (tts == null) {
                tts = SystemTts(this@VoipVoiceSettingActivity) {
                    reloadVoices(it)
                }
            } else {
                voiceItemViewModel.loadVoiceList(
                    this@VoipVoiceSettingActivity,
                    mLanguageCode ?: "",
                    false,
                    false,
                    false
                )
            }
        }
    }

    /**
     * The callback's boolean is ignored; every callback reloads the list for the current
     * mLanguageCode.
     */
    private fun reloadVoices(rate: Boolean) {
        voiceItemViewModel.loadVoiceList(
            this@VoipVoiceSettingActivity,
            mLanguageCode ?: "",
            false,
            false,
            false
        )
    }

    private fun playVipDemoVoice(position: Int, voiceData: VoiceData) {
        Logger2.log(TAG, "playVipDemoVoice, position: $position item: $voiceData")

        val audio_url = voiceData.audio_url

        // A voice without a demo URL plays nothing, but the caller still applies it as the
        // selection.
        if (audio_url == null) {
            return
        }

        if (mMp3UrlPlayer == null) {
            mMp3UrlPlayer = Mp3UrlPlayer.obtain()
        }

        // The clip starts on the IO dispatcher after any previous clip is stopped; status
        // callbacks are routed through postPlayStatusUpdate.
        lifecycleScope.launch(Dispatchers.IO) {
            mMp3UrlPlayer?.stop()
            mMp3UrlPlayer?.play(this@VoipVoiceSettingActivity, audio_url) { playStatus: Int ->
                postPlayStatusUpdate(voiceData, position, playStatus)
            }
        }
    }

    /**
     * Status callbacks can arrive off the main thread, so the update is posted to the UI thread
     * and dropped once the activity is finishing or destroyed.
     */
    private fun postPlayStatusUpdate(voiceData: VoiceData, position: Int, playStatus: Int) {
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            updatePlayStatus(
                voiceData,
                playStatus,
                position
            )
        }
    }

    private fun updatePlayStatus(item: VoiceData, playStatus: Int, positionToPlay: Int) {
        item.playStatus = playStatus
        voiceAdapter?.notifyItemChanged(positionToPlay)
    }

    private fun setupVoiceTranslationSwitch() {
        val layout = binding.voiceTranslationLayout
        layout.title.setText(R.string.call_voice_translation)
        layout.description.setText(R.string.call_ai_phone_translation_description)

        // The key is suffixed with the side, so the other side reads
        // "voice_translation_enabled_0", and the default is on.
        val translationKeyStr = KEY_VOICE_TRANSLATION_ENABLED + "_" + type

        lifecycleScope.launch {
            layout.switchView.isChecked = HiSPUtil.getInstance().getBooleanSuspend(translationKeyStr, DEF_VOICE_TRANSLATE_SWITCH)
            val switchState = HiSPUtil.getInstance().getBooleanSuspend(translationKeyStr, DEF_VOICE_TRANSLATE_SWITCH)
            Logger2.log(TAG, "key : $translationKeyStr, value: $switchState")
            val checked = layout.switchView.isChecked
            // For my side the voice group is always visible; for the other side it follows the
            // switch.
            binding.voiceGroup.visibility = if (type == KEY_TYPE_MY_SIDE || checked) View.VISIBLE else View.GONE
        }

        layout.switchView.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            binding.voiceGroup.visibility = if (type == KEY_TYPE_MY_SIDE || isChecked) View.VISIBLE else View.GONE
            // The empty tip comes back only if an empty state was recorded and the switch is now
            // on.
            binding.tvEmptyTip.visibility = if (isEmptyViewShow && isChecked) View.VISIBLE else View.GONE

            lifecycleScope.launch {
                HiSPUtil.getInstance().putBooleanSuspend(translationKeyStr, isChecked)
            }
        }
    }

    private fun setupMuteSwitch() {
        val layout = binding.muteLayout
        layout.title.setText(R.string.call_mute_desc1)
        if (type == KEY_TYPE_OTHER_SIDE) {
            layout.description.setText(R.string.call_mute_desc2)
        } else {
            layout.description.setText(R.string.call_mute_desc3)
        }

        val muteKeyStr = KEY_MUTE_ORIGINAL_VOICE_ENABLED + "_" + type
        lifecycleScope.launch {
            layout.switchView.isChecked = HiSPUtil.getInstance().getBooleanSuspend(muteKeyStr, DEF_ORIGIN_SWITCH)
        }

        layout.switchView.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            lifecycleScope.launch {
                // The reopen value is stored only when the screen was opened with a forced
                // language code.
                if(mForceSetLanCode.isNotEmpty()) {
                    HiSPUtil.getInstance().putInt(KEY_REOPEN_MUTE_ORIGINAL_VOICE_ENABLED + "_" + type, isChecked.booleanToInt())
                }
                HiSPUtil.getInstance().putBooleanSuspend(muteKeyStr, isChecked)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lateinit guard covers a destroy that happens before initObserver assigned the view
        // model.
        if (::ttsViewModel.isInitialized) {
            ttsViewModel.stopPlayback()
            ttsViewModel.stopSpeaking()
        }
        releaseMp3UrlPlayer()
        tts?.destroy()
        tts = null
    }

    /**
     * Leaving the screen stops any demo clip and commits the current selection. applySelect needs
     * ttsViewModel, so it runs only after initObserver.
     */
    override fun onPause() {
        super.onPause()

        Mp3UrlPlayer.obtain().stop()

        if (::ttsViewModel.isInitialized) {
            ttsViewModel.stopPlayback()
            applySelect()
        }
    }

    private fun releaseMp3UrlPlayer() {
        mMp3UrlPlayer?.stop()
        mMp3UrlPlayer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over the intent for the side. The forced language code is not saved, so
        // after recreation getString returns null and the intent extra is used.
        type = savedInstanceState?.getInt(KEY_TYPE, KEY_TYPE_OTHER_SIDE) ?: intent.getIntExtra(
            KEY_TYPE, KEY_TYPE_OTHER_SIDE)
        mForceSetLanCode = savedInstanceState?.getString(KEY_FORCE_SET_LAN, null) ?: intent.getStringExtra(
            KEY_FORCE_SET_LAN) ?: ""

        // Resolves the language code by the same rules as loadVoiceList and logs it, so the value
        // is available as early as possible.
        lifecycleScope.launch {
            mLanguageCode = if(mForceSetLanCode.isNotEmpty()) {
                mForceSetLanCode
            } else {
                if (type == KEY_TYPE_OTHER_SIDE) {
                    UiHelper.getCurrentLanguage(this@VoipVoiceSettingActivity)
                } else {
                    UiHelper.getCurrentLanguageTag(this@VoipVoiceSettingActivity)
                }
            }
            Logger2.log(TAG, "type: $type, mForceSetLanCode: $mForceSetLanCode , mLanguageCode: $mLanguageCode")
        }

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the side is saved; the forced language code is re-read from the intent.
        outState.putInt(KEY_TYPE, type)
    }
}
