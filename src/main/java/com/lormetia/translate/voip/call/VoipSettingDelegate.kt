/*
 * Drives a call-settings screen with two side panels, styling them and binding their language and
 * voice pickers to activity-result launchers. When the call button is pressed, it builds a
 * CallInfo, posts it to the dial-pad view model and then calls onFinish. If a VoipHistory is
 * present, languages, voices and audio switches come from it; otherwise they come from stored
 * preferences, the TTS voice database and UiHelper. The two edited flags, set by the voice clicks,
 * make updateVoice stop showing history voices for that side. updateLanguage can replace history
 * from the view model, and resetMuteFlags puts both reopen keys back to -1.
 */
package com.lormetia.translate.voip.call

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope
import com.fenrivio.text2speech.datasource.TTSDataBase
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getVoipSecondLanTab
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.onEvent
import com.lormetia.translate.base.bean.CallInfo
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.tool.setThrottledClickListener
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DimenUtils
import unnamed.UiHelper
import unnamed.CallSideLayoutBinding
import unnamed.ViewOutlineHelper.applyOutline

/**
 * history is a var because updateLanguage can swap it for the view model's copy, and every later
 * read (click handler, pickers, updateVoice) sees the new value. autoMode is only passed through
 * into CallInfo.
 */
class VoipSettingDelegate(
    private val context: Context,
    private val root: View,
    private val otherSideLayout: CallSideLayoutBinding,
    private val mySideLayout: CallSideLayoutBinding,
    private val switchView: View?,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val mVoipDailPadViewModel: VoipDailPadViewModel,
    private val voiceSettingLauncher: ActivityResultLauncher<Intent>,
    private val otherSideLanguageLauncher: ActivityResultLauncher<Intent>,
    private val mySideLanguageLauncher: ActivityResultLauncher<Intent>,
    private val compactRoot: Boolean,
    private val autoMode: Boolean = false,
    private val onFinish: () -> Unit,
    private var history: VoipHistory? = null
) {
    
    /**
     * Set to true when the my-side voice row is clicked and never cleared, so from then on
     * updateVoice reads the preference for the target language instead of history.voice1_name.
     */
    private var targetVoiceEdited = false
    private var sourceVoiceEdited = false

    /**
     * Also called again by refreshAll, so the outlines and click listeners are applied a second
     * time on each refresh.
     */
    fun initView() {
        // Only a non-compact root gets its top corners rounded by 24dp; the two side panels are
        // always rounded.
        if (!compactRoot) {
            val radius = DimenUtils.dp(24)
            applyOutline(MyViewOutlineProvider(radius, MyViewOutlineProvider.TOP), root)
        }
        applyOutline(
            MyViewOutlineProvider(DimenUtils.dimen(context.resources, R.dimen.tab_corner_radius_16)),
            otherSideLayout.root
        )
        applyOutline(
            MyViewOutlineProvider(DimenUtils.dimen(context.resources, R.dimen.tab_corner_radius_16)),
            mySideLayout.root
        )

        switchView?.setThrottledClickListener {
            // A coroutine is needed because the preference reads and the DAO lookups below are
            // suspend calls.
            lifecycleScope.launch {
                context.onEvent(
                    "CO_call_set_callnow_click",
                    mapOf("source" to if (history != null) "redial" else "dialpad")
                )
                // A redialed call reuses the stored history, a fresh call falls back to the saved settings
                val reOpenSourceLanguage = history?.sourceLanguage ?: UiHelper.getCurrentLanguage(context)
                val reOpenTargetLanguage = history?.targetLanguage ?: UiHelper.getCurrentLanguageTag(context)

                // On redial a missing voice1 becomes an empty string. On a fresh call the voice is
                // looked up by target language, falling back to "default".
                val targetVoiceName = if (history != null) {
                    history?.voice1 ?: ""
                } else {
                    TTSDataBase.getDatabase(context).voiceSetDao().getVoiceName(reOpenTargetLanguage) ?: "default"
                }

                val phoneNumber = mVoipDailPadViewModel.getFullNumber()
                val isMute = HiSPUtil.getBooleanSuspend("mute_original_voice_enabled_0", false)
                val reOpenMute = HiSPUtil.getIntSuspend("reopen_mute_original_voice_enabled_0", -1)
                // With history, original inbound audio is on only when inbound_audio_origin is 1,
                // and a null value counts as 0, which means off. Without history it is the inverse
                // of the mute preference.
                val isInboundSwitchOn = if (history != null) {
                    val originalAudio = history?.inbound_audio_origin ?: 0
                    originalAudio == 1
                } else {
                    !isMute
                }

                // -1 means no reopen value is stored
                val inboundTranslationEnabled = when {
                    // Example: with history, reopen -1 and voice2 "x", translation is on; with
                    // reopen 0 it is off whatever voice2 holds; without history the preference
                    // decides, defaulting to true.
                    history != null && reOpenMute == -1 -> {
                        val rawVoice = history?.voice2
                        !rawVoice.isNullOrEmpty()
                    }
                    history != null && reOpenMute > -1 -> {
                        reOpenMute == 1
                    }
                    else -> {
                        HiSPUtil.getBooleanSuspend("voice_translation_enabled_0", true)
                    }
                }

                // A disabled translation passes a null voice name into CallInfo. The history
                // branch can also yield null if voice2 is null.
                val inboundVoiceName = if (!inboundTranslationEnabled) {
                    null
                } else {
                    if (history != null) {
                        history?.voice2
                    } else {
                        TTSDataBase.getDatabase(context).voiceSetDao().getVoiceName(reOpenSourceLanguage) ?: "default"
                    }
                }

                val isOutboundMute = HiSPUtil.getBooleanSuspend("mute_original_voice_enabled_1", false)
                val outReOpenMute = HiSPUtil.getIntSuspend("reopen_mute_original_voice_enabled_1", -1)
                // Unlike the inbound switch, the outbound switch lets a stored reopen value
                // override the history's outbound_audio_origin. Values below -1 fall through to
                // the mute preference.
                val isOutBoundSwitchOn = if (history != null) {
                    when {
                        outReOpenMute == -1 -> (history?.outbound_audio_origin ?: 0) == 1
                        outReOpenMute > -1 -> outReOpenMute == 1
                        else -> !isOutboundMute
                    }
                } else {
                    !isOutboundMute
                }
                // A null auto_notification on the history counts as off, while a fresh call
                // defaults to on.
                val autoCall = if (history != null) {
                    history?.auto_notification == 1
                } else {
                    HiSPUtil.getBooleanSuspend("_auto_notification_switch", true)
                }
                val areaCode = mVoipDailPadViewModel.areaCode
                Log.w(
                    "VoipSettingDelegate",
                    "callBtn click numberInput: $switchView, reOpenIsInboundSwitchOn: $reOpenMute ,reOpenIsOutboundSwitchOn : $outReOpenMute"
                )
                // The arguments are positional: number, target language, inbound voice, source
                // language, target voice, an empty string, true, the two switches, auto call,
                // autoMode and area code. The last two are the display texts that updateVoice last
                // put into the voice views.
                val info = CallInfo(
                    phoneNumber,
                    reOpenTargetLanguage,
                    inboundVoiceName,
                    reOpenSourceLanguage,
                    targetVoiceName,
                    "",
                    true,
                    isOutBoundSwitchOn,
                    isInboundSwitchOn,
                    autoCall,
                    autoMode,
                    areaCode,
                    mySideLayout.voiceNameView.text.toString(),
                    otherSideLayout.voiceNameView.text.toString()
                )
                Log.i("VoipSettingDelegate", "onCall info: $info")
                // The info is posted before onFinish, so it is already in the view model when the
                // caller tears down the screen.
                mVoipDailPadViewModel.postCallInfo(info)
                onFinish()
            }
        }

        otherSideLayout.titleView.setText(R.string.call_other_side)
        otherSideLayout.voiceTitleView.setText(R.string.call_other_side_voice)
        mySideLayout.titleView.setText(R.string.call_my_side)
        mySideLayout.voiceTitleView.setText(R.string.call_my_side_voice)

        otherSideLayout.languageClick.setThrottledClickListener {
            showOtherSideLanguagePicker()
        }
        mySideLayout.languageClick.setThrottledClickListener {
            showMySideLanguagePicker()
        }
        // The flag is set only after the setting screen is launched, and it takes effect on the
        // next updateVoice call.
        otherSideLayout.voiceClick.setThrottledClickListener {
            openSourceVoiceSetting()
            sourceVoiceEdited = true
        }
        mySideLayout.voiceClick.setThrottledClickListener {
            openTargetVoiceSetting()
            targetVoiceEdited = true
        }
    }

    /**
     * Runs in this order: views and listeners, then the labels without language syncing, then the
     * voice names.
     */
    fun refreshAll() {
        initView()
        refreshLanguage()
        updateVoice(false)
    }

    fun refreshLanguage() {
        updateLanguage(needAsync = false, isFreshOutSide = false)
    }

    /**
     * Runs on IO. With isFreshOutSide, the history is reloaded from the view model first, so both
     * labels and every later step use it.
     */
    fun updateLanguage(needAsync: Boolean = true, isFreshOutSide: Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (isFreshOutSide) {
                history = mVoipDailPadViewModel.history
                history.toString()
            }
            val sourceCode = history?.sourceLanguage ?: UiHelper.getCurrentLanguage(context)
            val targetCode = history?.targetLanguage ?: UiHelper.getCurrentLanguageTag(context)
            // The label text is set on Main because views cannot be touched from the IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                mySideLayout.languageNameView.text = context.resources.languageDisplayNameForLiveCaption(sourceCode)
                otherSideLayout.languageNameView.text = context.resources.languageDisplayNameForLiveCaption(targetCode)
            }
            // Syncing is skipped when both sides share one code or when the caller passes
            // needAsync=false, which is what refreshLanguage does.
            if (needAsync && !TextUtils.equals(targetCode, sourceCode)) {
                asyncLanguages(context, targetCode, sourceCode)
            }
        }
    }

    /**
     * The DAO and preference reads here are suspend calls. The views are set directly at the end
     * without a dispatcher switch, so this relies on lifecycleScope's default dispatcher.
     */
    fun updateVoice(forceUpdate: Boolean = false) {
        lifecycleScope.launch {
            val sourceCode = history?.sourceLanguage ?: UiHelper.getCurrentLanguage(context)
            val targetCode = history?.targetLanguage ?: UiHelper.getCurrentLanguageTag(context)

            val voipDao = TTSDataBase.getDatabase(context).voiceSetDao()
            val sourceVoiceCode = voipDao.getVoiceName(sourceCode)
            val targetVoiceCode = voipDao.getVoiceName(targetCode)
            val defaultVoiceName = context.getString(R.string.voice_default)

            // History voices are shown until the user opens the voice setting of that side
            val otherSideVoiceName = when {
                // The other side falls back to the default string when voice2_name is null or
                // empty. The my side below falls back only on null, so an empty voice1_name is
                // shown as empty.
                history != null && !sourceVoiceEdited ->
                    if (!history?.voice2_name.isNullOrEmpty()) history?.voice2_name else defaultVoiceName
                else -> HiSPUtil.getStringSuspend("_key_voice_name_$sourceCode", sourceVoiceCode ?: defaultVoiceName) ?: defaultVoiceName
            }

            // After an edit, or without history, the name comes from the "_key_voice_name_<code>"
            // preference, using the DAO name or the default string as the fallback value.
            val mySideVoiceName = when {
                history != null && !targetVoiceEdited -> history?.voice1_name ?: defaultVoiceName
                else -> HiSPUtil.getStringSuspend("_key_voice_name_$targetCode", targetVoiceCode ?: defaultVoiceName) ?: defaultVoiceName
            }

            val voice2Raw = history?.voice2
            val voice1Raw = history?.voice1

            otherSideLayout.voiceNameView.text = otherSideVoiceName
            mySideLayout.voiceNameView.text = mySideVoiceName
        }
    }

    /**
     * On redial the initial tab is the history's target language; otherwise it comes from
     * getVoipSecondLanTab.
     */
    fun showMySideLanguagePicker() {
        lifecycleScope.launch {
            val secondTab = if (history != null) {
                history?.targetLanguage
            } else {
                getVoipSecondLanTab(context)
            }
            val otherKey = 28
            val intent = SheetActivity.createLanguageIntent(context, otherKey, false, secondTab)
            mySideLanguageLauncher.launch(intent)
        }
    }

    /**
     * On redial the initial tab is the history's source language; otherwise it is UiHelper's
     * current language.
     */
    fun showOtherSideLanguagePicker() {
        lifecycleScope.launch {
            val firstTab = if (history != null) {
                history?.sourceLanguage
            } else {
                UiHelper.getCurrentLanguage(context)
            }

            val otherKey = 29
            val intent = SheetActivity.createLanguageIntent(context, otherKey, false, firstTab)
            otherSideLanguageLauncher.launch(intent)
        }
    }

    /**
     * key_type 1 marks the my-side voice. key_force_set is added only on redial and carries the
     * history's target language.
     */
    fun openTargetVoiceSetting() {
        val intent = Intent(context, VoipVoiceSettingActivity::class.java)
        intent.putExtra("key_type", 1)
        if (history != null) {
            intent.putExtra("key_force_set", history?.targetLanguage)
        }
        voiceSettingLauncher.launch(intent)
    }

    /**
     * key_type 0 marks the other-side voice. On redial the history's source language is forced.
     */
    fun openSourceVoiceSetting() {
        val intent = Intent(context, VoipVoiceSettingActivity::class.java)
        intent.putExtra("key_type", 0)
        if (history != null) {
            intent.putExtra("key_force_set", history?.sourceLanguage)
        }
        voiceSettingLauncher.launch(intent)
    }

    /**
     * After this, a redial press falls back to history.voice2 for the translation flag and to
     * outbound_audio_origin for the outbound switch.
     */
    fun resetMuteFlags() {
        HiSPUtil.putInt("reopen_mute_original_voice_enabled_0", -1)
        HiSPUtil.putInt("reopen_mute_original_voice_enabled_1", -1)
    }
}
