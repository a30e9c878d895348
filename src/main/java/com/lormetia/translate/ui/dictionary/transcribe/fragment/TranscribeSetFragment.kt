/*
 * Bottom dialog that reads the stored recognition settings when its view is made, shows the rows
 * suited to the screen named by its `from` argument, and reports toggles through an
 * `ItemClickListener`. The language pair is read from storage and pushed to `transcribeSetting`.
 * The picker's result is routed by `pickingType` to one of two language coroutines, or to a plain
 * refresh on cancel. Hosts drive it from outside with `setViewStatus`, `highlightItem` and
 * `updateShowModeSelection`; a highlight asked for before the view exists is kept and played once
 * setup ends.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.cylerex.translate.lib.middle.language.saveLanguageTag
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.R
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeViewModel
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.SingleLanguageFragment
import com.lormetia.translate.ui.tool.isF2fAuto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.DialogSheetToolsBinding
import unnamed.Logger4

/**
 * The transcription tools sheet: languages, on-device and two-way recognition, auto playback,
 * high accuracy, speaker separation, voice, font and volume. Item numbers handed to
 * [ItemClickListener] are the ones the hosts switch on (1 two-way, 2 playback, 3 scene tab,
 * 4 high accuracy, 5 voice, 6 speaker, 7 font, 8 volume, 9 on-device, 10 call translation).
 */
class TranscribeSetFragment : DialogFragment() {

    /**
     * Hosts implement this; the sheet reaches it only through `itemClickListener`, which
     * `setViewStatus` nulls for a silent change.
     */
    interface ItemClickListener {
        fun onViewReady()
        fun onItemCheckedChanged(which: Int, status: Boolean)
        fun onTabItemClick(which: Int, selected: Int)
        fun onItemClick(which: Int)
    }

    /** Language names shown in the two selectors. */
    data class TranscribeSetting(val sourceName: CharSequence, val targetName: CharSequence)

    var binding: DialogSheetToolsBinding? = null
    var from: String? = null
    var itemClickListener: ItemClickListener? = null
    var transcribeViewModel: TranscribeViewModel? = null
    var preTargetLanguageCode: String? = null
    var sourceLanguage: String? = null
    var targetLanguage: String? = null
    /**
     * Selected scene tab, 0 or 1, or -1 while none is chosen.
     */
    var lastPosition = -1
    /**
     * Holds the inverse of the stored on-device flag: true unless `on_device_speech_recognize` is
     * set.
     */
    var online = true
    var twoWaySpeechRecognition = false
    var autoPlay = false
    var highLevel = false
    var speakerSwitch = false
    /**
     * Show mode as `updateShowModeSelection` maps it: 1 original, 2 bilingual (the default), 3
     * translated text.
     */
    var currentShowMode = 2
    /** The stored pair's names, the last kept for the labels, which are bound after the sheet's start delay. */
    val transcribeSetting = MutableSharedFlow<TranscribeSetting>(replay = 1)

    /** Language type of the open picker: 13 the first language, 14 the second. */
    internal var pickingType = 13
    /**
     * Item number waiting for the view, -1 for none; `highlightItem` sets it while the binding is
     * null.
     */
    private var pendingHighlight = -1

    /**
     * Assigned in `onCreate`, before the fragment starts, as the activity result API requires.
     */
    lateinit var languageLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = arguments?.getString(KEY_FROM)
        // Only the transcribe screen shares the activity's `TranscribeViewModel`; from other
        // screens it stays null and `exchangeLanguage` skips the speech language update.
        if (from == "from_transcribe") {
            transcribeViewModel = ViewModelProvider(requireActivity())[TranscribeViewModel::class.java]
        }
        languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val language = result.data?.getStringExtra(SingleLanguageFragment.KEY_RESULT_DATA)
            lifecycleScope.launch {
                // A cancelled picker or an empty result goes to the plain refresh coroutine
                // instead of a language coroutine.
                if (result.resultCode == Activity.RESULT_OK && !language.isNullOrEmpty()) {
                    // Any value other than 13 takes the fallback path, so 14 and an unexpected
                    // value behave alike.
                    if (pickingType == 13) {
                        SetLanguageCoroutine(this@TranscribeSetFragment, language).execute()
                    } else {
                        SetLanguageFallbackCoroutine(this@TranscribeSetFragment, language).execute()
                    }
                } else {
                    LanguageLauncherCoroutine(this@TranscribeSetFragment).execute()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogSheetToolsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            val ctx = context ?: return@launch
            // All five settings are read before any view is touched, so `loadShowMode` and the
            // visibility pass see stored values, not the field defaults.
            online = !HiSPUtil.getBooleanSuspend("on_device_speech_recognize", false)
            // Two-way is stored as 2 for on and 1 for off, the same encoding `refreshTwoWaySet`
            // writes; the default 1 means off.
            twoWaySpeechRecognition = HiSPUtil.getIntSuspend("key_Two_Way_Speech_Recognition", 1) == 2
            autoPlay = ctx.isF2fAuto()
            highLevel = HiSPUtil.getBooleanSuspend("isHighAccuracy", false)
            speakerSwitch = HiSPUtil.getBooleanSuspend("isSpeakerOpen", false)
            // If the view was destroyed while the settings were read, the binding steps are
            // skipped but `setupViewCreated` still runs.
            binding?.let {
                loadShowMode(it)
                applyShowModeVisibility(it)
                updateLanguageSelectUI()
            }
            setupViewCreated(savedInstanceState)
            // Plays a highlight asked for before the binding existed, after setup so the rows'
            // visibility is already set.
            if (pendingHighlight != -1) {
                highlightItem(pendingHighlight)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Bottom gravity, full width and a transparent window background make the dialog sit
            // at the bottom edge and let the layout draw its own background.
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("lastPosition", lastPosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setSettingItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun safeShow(manager: FragmentManager) {
        // Skips when already added or when the manager has saved its state, where `show`'s commit
        // would throw `IllegalStateException`.
        if (isAdded || manager.isStateSaved) return
        show(manager, "TranscribeSetFragment")
    }

    fun safeDismiss() {
        // `dismissAllowingStateLoss` avoids the same exception when state is already saved.
        if (isAdded) dismissAllowingStateLoss()
    }

    /** Flashes the row of an item so that a new or changed setting is seen. */
    fun highlightItem(which: Int) {
        val curBinding = binding
        if (curBinding == null) {
            pendingHighlight = which
            return
        }
        pendingHighlight = -1
        // Item 3 (the scene tabs) and unknown numbers have no row here and return without a
        // highlight.
        val row = when (which) {
            1 -> curBinding.clTwoway
            2 -> curBinding.autoPlayback
            4 -> curBinding.gpHighAccuracy
            5 -> curBinding.gpVoiceChoose
            6 -> curBinding.speakerSet
            7 -> curBinding.gpFont
            8 -> curBinding.volumeSet
            9 -> curBinding.clOnDevice
            10 -> curBinding.callTranslate
            else -> return
        }
        // The scroll is posted so that it reads `row.top` after layout.
        curBinding.slContainer.post { curBinding.slContainer.smoothScrollTo(0, row.top) }
        lifecycleScope.launch {
            row.setBackgroundColor(ContextCompat.getColor(row.context, R.color.transcribe_set_highlight))
            // After 1.5 s the row is set to transparent, not to any background it had before.
            delay(1500)
            row.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Sets the state of one item: the switch of [which] to [status], or for the scene tabs (3) the
     * selected [position]. With [silent] true the change is not reported to the listener.
     */
    fun setViewStatus(which: Int, status: Boolean, silent: Boolean? = null, position: Int = -1) {
        val curBinding = binding ?: return
        val listener = itemClickListener
        // Silent mode nulls the listener while the switch changes, so any checked-change callback
        // that reads `itemClickListener` finds null; the listener is restored at the end.
        if (silent == true) itemClickListener = null
        when (which) {
            1 -> curBinding.swTwoway.isChecked = status
            2 -> curBinding.swTools.isChecked = status
            // Positions outside 0..1 leave the tabs and `lastPosition` unchanged; `status` is not
            // used for item 3.
            3 -> if (position in 0..1) {
                lastPosition = position
                curBinding.bgTabItem1.isSelected = position == 0
                curBinding.bgTabItem2.isSelected = position == 1
                curBinding.ivTabItem1.isSelected = position == 0
                curBinding.ivTabItem2.isSelected = position == 1
            }
            4 -> curBinding.swHighAccuracy.isChecked = status
            6 -> curBinding.swToolsSpeaker.isChecked = status
            // Numbers 5, 7, 8 and 10 have no switch here and change nothing.
            9 -> curBinding.swOnDevice.isChecked = status
        }
        itemClickListener = listener
    }

    /** Shows the rows that belong to the screen the sheet was opened from. */
    fun reSetUiWithFromType() {
        val curBinding = binding ?: return
        val fromF2f = from == "from_f2f"
        val fromTranscribe = from == "from_transcribe"
        curBinding.gpScene.visibility = if (fromF2f) View.VISIBLE else View.GONE
        curBinding.autoPlayback.visibility = if (fromF2f) View.VISIBLE else View.GONE
        curBinding.gpVoiceChoose.visibility = if (fromF2f || fromTranscribe) View.VISIBLE else View.GONE
        // VoIP settings show only when the sheet was opened from neither f2f nor transcribe.
        curBinding.llVoipSet.visibility = if (fromF2f || fromTranscribe) View.GONE else View.VISIBLE
        curBinding.clShowMode.visibility = if (fromTranscribe) View.VISIBLE else View.GONE
        curBinding.gpFont.visibility = if (fromF2f) View.GONE else View.VISIBLE
        curBinding.volumeSet.visibility = if (fromTranscribe) View.VISIBLE else View.GONE
        // Two-way recognition and speaker separation are online features.
        curBinding.clTwoway.visibility = if (online) View.VISIBLE else View.GONE
        // Speaker separation is also hidden for f2f, even when online.
        curBinding.speakerSet.visibility = if (online && !fromF2f) View.VISIBLE else View.GONE
        curBinding.gpHighAccuracy.visibility = if (online) View.VISIBLE else View.GONE
    }

    fun selectSourceLan() {
        pickingType = 13
        // The picker is handed the current second language, which is the last value read by
        // `updateLanguageSelectUI`, or null before that first read.
        val intent = SheetActivity.createLanguageIntent(requireContext(), 13, false, targetLanguage)
        languageLauncher.launchSafely(intent)
    }

    suspend fun exchangeLanguage() {
        val ctx = context ?: return
        val first = getTranscribeFirstLanTab(ctx)
        val second = getTranscribeSecondLanTab(ctx)
        // Both tags are read before either is written, so the second write does not see the first;
        // a pair A/B becomes B/A, and the recognizer is told B.
        saveLanguageTag(ctx, listOf(13), second)
        saveLanguageTag(ctx, listOf(14), first)
        transcribeViewModel?.updateSttLanguage(second)
        // `asyncLanguages` receives the new pair in order: the new first, then the new second.
        asyncLanguages(ctx, second, first)
    }

    fun updateLanguageSelectUI() {
        lifecycleScope.launch {
            val ctx = context ?: return@launch
            sourceLanguage = getTranscribeFirstLanTab(ctx)
            targetLanguage = getTranscribeSecondLanTab(ctx)
            // `updateLanguageSelectUI` only launches this and returns at once, so
            // `refreshSettings` finishes before the names are emitted.
            transcribeSetting.emit(TranscribeSetting(
                resources.languageDisplayNameForLiveCaption(sourceLanguage!!),
                resources.languageDisplayNameForLiveCaption(targetLanguage!!)
            ))
        }
    }

    fun refreshOnDevice(isChecked: Boolean) {
        lifecycleScope.launch { refreshOnDeviceSettings(isChecked) }
    }

    fun refreshTwoWaySet(isChecked: Boolean) {
        twoWaySpeechRecognition = isChecked
        // Writes 2 for on and 1 for off, the encoding `onViewCreated` reads, and does not wait for
        // the write.
        HiSPUtil.putInt("key_Two_Way_Speech_Recognition", if (isChecked) 2 else 1)
    }

    /** Reloads the languages shown in the sheet. */
    suspend fun refreshSettings() {
        Logger4.debug("TranscribeSetFragment", "refreshSettings online:$online")
        updateLanguageSelectUI()
    }

    fun updateShowModeSelection(mode: Int, animate: Boolean = true) {
        val curBinding = binding ?: return
        currentShowMode = mode
        curBinding.ivModeOriginal.isSelected = mode == 1
        curBinding.ivModeBilingual.isSelected = mode == 2
        curBinding.ivModeTranslatedText.isSelected = mode == 3
        // Any mode other than 1 or 3 moves the marker to bilingual, while `currentShowMode` keeps
        // the number given.
        val target = when (mode) {
            1 -> curBinding.ivModeOriginal
            3 -> curBinding.ivModeTranslatedText
            else -> curBinding.ivModeBilingual
        }
        // Posted so that `target.left` is read after layout; with `animate` false the marker jumps
        // straight there.
        curBinding.viewSelectedBgView.post {
            val x = target.left.toFloat()
            if (animate) curBinding.viewSelectedBgView.animate().x(x).setDuration(200).start()
            else curBinding.viewSelectedBgView.x = x
        }
        // The mode is saved on every call, animated or not.
        lifecycleScope.launch { SaveShowModeCoroutine(mode).execute() }
    }

    companion object {
        private const val KEY_FROM = "from"

        /**
         * `onCreate` reads the `from` argument set here; a sheet built without this factory has
         * `from` null and shows the rows meant for neither screen.
         */
        fun newInstance(from: String): TranscribeSetFragment = TranscribeSetFragment().apply {
            arguments = Bundle().apply { putString(KEY_FROM, from) }
        }
    }
}
