package com.lormetia.translate.ui.dictionary.face2face

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.launchIntent
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.transcribe.LocalChatViewModel
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.grammar.GrammarViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.DictionaryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityFace2faceBinding
import unnamed.F2fConstraintHelper
import unnamed.FastClickUtils
import unnamed.Logger4
import unnamed.WeakHandler

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    internal lateinit var binding: ActivityFace2faceBinding

    /**
     * Passed as messageId of each saved history entry.
     */
    private var mTaskId: String? = "0"

    private var mLayoutPopupWindow: PopupWindow? = null

    internal var converseViewModel: Face2faceViewModel? = null
    private var speechViewModel: SpeechViewModel? = null
    private var dictionaryViewModel: DictionaryViewModel? = null
    private var historyViewModel: ConverseFragmentViewModel? = null
    private var grammarViewModel: GrammarViewModel? = null
    private var ttsViewModel: TTSViewModel? = null
    private var sttViewModel: STTViewModel? = null
    private var localChatViewModel: LocalChatViewModel? = null
    internal var mLastRecognitionResult: String? = null
    internal var mLastTranslateResult: String? = null
    private var parentId: String? = null // 前置对话id
    private var mConverseHistory: ConverseHistory? = null
    internal var mCurrentReader: TextView? = null // 定义当前正在使用读文功能的textView
    /**
     * 0 means nobody has recorded yet; comparisons elsewhere treat it as neither side.
     */
    internal var lastRecordingMember: Int = 0 // 记录最后一次录音的人(1=me, 2=other)
    private var mIsClickOpposite = false // 是否是点击了对方流程
    private var mSaveHistory = false
    private var isTranslating = false
    private var mTranslationPosted = false
    private var mCurrentTargetLan: String = "" // 当前期望要保存的targetLanCode
    private var mAutoSpeak: Boolean = true // 自动播放
    /**
     * Must be registered at construction, before the activity is started, as the result API
     * requires.
     */
    private val languageLauncher = registerForActivityResult(StartActivityForResult()) { onLanguageResult(this, it) }
    private val mF2fConstraintHelper by lazy { F2fConstraintHelper() }

    private fun initViewModels() {
        converseViewModel = ViewModelProvider(this).get(Face2faceViewModel::class.java)
        speechViewModel = ViewModelProvider(this).get(SpeechViewModel::class.java)
        dictionaryViewModel = ViewModelProvider(this).get(DictionaryViewModel::class.java)
        grammarViewModel = ViewModelProvider(this).get(GrammarViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(ConverseFragmentViewModel::class.java)
        ttsViewModel = ViewModelProvider(this).get(TTSViewModel::class.java)
        sttViewModel = ViewModelProvider(this).get(STTViewModel::class.java)
        localChatViewModel = ViewModelProvider(this).get(LocalChatViewModel::class.java)
    }

    private fun initViewTouch(view: View) {
        view.setOnTouchListener { view1, event -> touchEvent(view1, event) }
    }

    // 判断点击当前点击话筒是否去选中是来自点击的对侧
    private fun isClickOpposite(view: View): Boolean {
        val isClickedOther = (view == binding.c)
        val isRecordMe = (lastRecordingMember == 1)
        // True when the tapped side differs from the last recorder: tapping c after member 1
        // recorded, or tapping any other view after member 2 recorded. With lastRecordingMember 0
        // this is always false. The result is also cached in mIsClickOpposite.
        this.mIsClickOpposite = (isClickedOther && isRecordMe) || (lastRecordingMember == 2 && !isClickedOther)
        Logger4.verbose("Face2faceActivity", "isClickedOther:" + isClickedOther + " , isRecordMe : " + isRecordMe + " isClickOpposite : " + mIsClickOpposite)
        return mIsClickOpposite
    }

    private fun isPointInView(view: View?, rawX: Int, rawY: Int): Boolean {
        if (view == null) return false
        val location = IntArray(2).apply { view.getLocationOnScreen(this) }
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        // Edges are inclusive, so a view at screen x 100 with width 50 matches rawX 100 through
        // 150. A null view never matches.
        return rawX >= left && rawX <= right && rawY >= top && rawY <= bottom
    }

    private fun isRecordAudio(): Boolean {
        Logger4.debug("Face2faceActivity", "-> isRecordAudio()")
        // Recording is inferred from either microphone animation running, not from the recognizer
        // state.
        val z = binding.g.isAnimating || binding.h.isAnimating
        Logger4.debug("Face2faceActivity", "<- isRecordAudio() returned: " + z)
        return z
    }

    private fun isUseEarphoneToRecord(): Boolean {
        Logger4.debug("Face2faceActivity", "-> isUseEarphoneToRecord()")
        // Only true when member 1 is recording while isSpeakingSecond() reports true.
        val z = converseViewModel?.isSpeakingSecond() == true && lastRecordingMember == 1
        Logger4.debug("Face2faceActivity", "<- isUseEarphoneToRecord() returned: " + z)
        return z
    }

    private fun judgeSpeechStatus() {
        // 两个结果都不为null才显示对话记录
        if (!mLastTranslateResult.isNullOrEmpty()) {
            // A history entry is written only when both the recognition and the translation are
            // non-empty; otherwise nothing is saved and only the view state below changes.
            if (!mLastRecognitionResult.isNullOrEmpty()) {
                updateSpeakLoadAnim(false, false)
                isTranslating = true
                mTranslationPosted = true // 标记已发送
                Logger4.info("Face2faceActivity", "manualStopToTranslate , add into history")
                val targetValue = converseViewModel?.getSecondLangCode()?.value ?: ""
                // mCurrentTargetLan equal to the second language code means the speech went
                // first-to-second, so source is the first code and target the second; any other
                // value swaps them. An empty second code compared with a non-empty
                // mCurrentTargetLan also takes the swapped branch.
                val isSameLang = mCurrentTargetLan == targetValue
                Logger4.warn("Face2faceActivity", "isLanCodeOk : " + isSameLang + " , target: " + targetValue + " , currentLan: " + mCurrentTargetLan)
                val sourceText = mLastRecognitionResult ?: ""
                val translatedText = mLastTranslateResult ?: ""
                val sourceLanguageCode = if (isSameLang)
                    converseViewModel?.getFirstLangCode()?.value ?: ""
                else
                    converseViewModel?.getSecondLangCode()?.value ?: ""
                val targetLanguageCode = if (isSameLang)
                    converseViewModel?.getSecondLangCode()?.value ?: ""
                else
                    converseViewModel?.getFirstLangCode()?.value ?: ""
                val mConverseHistory = ConverseHistory(
                    sourceText = sourceText,
                    translatedText = translatedText,
                    sourceLanguage = sourceLanguageCode,
                    targetLanguage = targetLanguageCode,
                    isTranslated = true,
                    updatedAt = System.currentTimeMillis(),
                    parentId = parentId,
                    parentMsgSequence = 2,
                    messageId = mTaskId,
                ).also { this.mConverseHistory = it }

                // 保存到数据库
                converseViewModel?.saveTranslation(mConverseHistory)
                mSaveHistory = true
                // 设置朗读播放按钮可见标识；仅当语言支持时才显示
                val isSrcSupported = ttsViewModel?.isLanguageSupported(sourceLanguageCode) ?: true
                Logger4.info("Face2faceActivity", "setSpeakPlay sourceLanguageCode lastRecordingMember == MEMBER_RECORDING_ME : " + (lastRecordingMember == 1) + " , isSupport:" + isSrcSupported)
                // The source-language button sits on the speaker's own side: uz when member 1
                // recorded, b otherwise. The target-language block below then sets the opposite
                // button, so each side gets exactly one visibility write.
                if (lastRecordingMember == 1) {
                    binding.uz.visibility = if (isSrcSupported) View.VISIBLE else View.GONE // 朗读原文
                } else {
                    binding.b.visibility = if (isSrcSupported) View.VISIBLE else View.GONE // 朗读原文
                }

                // 再判断mCurrentTargetLan是否被支持，只有支持时才允许显示/播放
                val isTargetSupported = ttsViewModel?.isLanguageSupported(mCurrentTargetLan) ?: true
                Logger4.info("Face2faceActivity", "setSpeakPlay mCurrentTargetLan lastRecordingMember == MEMBER_RECORDING_ME : " + (lastRecordingMember == 1) + " , isSupport:" + isTargetSupported)
                if (lastRecordingMember == 1) { //目标语言播放
                    binding.b.visibility = if (isTargetSupported) View.VISIBLE else View.GONE
                } else {
                    binding.uz.visibility = if (isTargetSupported) View.VISIBLE else View.GONE
                }
                binding.d.isEnabled = false
            }
        }

        // 根据翻译结果是否为空来决定UI状态
        if (!mLastTranslateResult.isNullOrEmpty()) {
            setViewVisibleByState(4)// 翻译走流程
        } else {
            Logger4.info("Face2faceActivity", "mLastTranslateResult empty")
            setViewVisibleByState(2)
        }
        // Cleared on every path, including when no history was written, so a later call never sees
        // a stale in-progress flag.
        isTranslating = false

        // 自动播放功能
        if (mAutoSpeak && !mLastTranslateResult.isNullOrEmpty()) {
            // 根据实际的说话人和当前显示的语言选择对应的翻译文字
            mCurrentReader = if ((lastRecordingMember == 1)) binding.x else binding.v
            // Bluetooth playback is chosen only when the other party (2) spoke and
            // isSpeakingSecond() is true, i.e. the translation is played back to the first party's
            // earphone.
            val isPlayInBlueTooth = (lastRecordingMember == 2) && (converseViewModel?.isSpeakingSecond() == true)
            Logger4.info("Face2faceActivity", "mAutoSpeak  mLastTranslateResult : " + mLastTranslateResult + " , isPlayInBlueTooth : " + isPlayInBlueTooth + " , mCurrentTargetLan : " + mCurrentTargetLan)
            speakText(mLastTranslateResult ?: "", mCurrentTargetLan, isPlayInBlueTooth, true)
        }
    }

    private fun onClickFirstLanguage() {
        Logger4.debug("Face2faceActivity", "-> onClickFirstLanguage()")
        val value = dictionaryViewModel?.getSourceLanguage()?.value
        val intent = SheetActivity.createIntent(this,  18,  false,  value)
        // doubleClick() guards the launch so a repeated tap does not open the language sheet
        // twice.
        doubleClick().execute { launchIntent(languageLauncher, intent) }
        Logger4.debug("Face2faceActivity", "<- onClickFirstLanguage()")
    }

    private fun onClickPlay(view: View) {
        Logger4.debug("Face2faceActivity", "-> onClickPlay(view=" + view + ")")
        // Rapid repeat taps are dropped before any playback is cancelled or restarted.
        if (FastClickUtils.isFastClick(view)) {
            Logger4.warn("Face2faceActivity", "<- onClickPlay() interrupted, invalid click")
            return
        }
        when (view.id) {
            R.id.iv_me_play -> {
                // Stops the other play button's animation before starting a new utterance on this
                // side.
                binding.b.cancelAnimation()
                val currentText = binding.v.getText()
                    .toString()
                mCurrentReader = binding.v
                // Resetting x to its own text re-renders it, dropping any highlight left from a
                // previous read-aloud on that view.
                binding.x.setText(binding.x.getText().toString())
                // Falls back to "en" when no second language code is set.
                val value = converseViewModel?.getSecondLangCode()?.value ?: "en"
                // Playback goes to Bluetooth only for this button; the other-side button always
                // passes false.
                val isPlayInBluetooth = converseViewModel?.isSpeakingSecond() == true //本人
                speakText(currentText,value, isPlayInBluetooth)
                EventTracker.logEvent(this, "CO_play_click")
            }
            R.id.iv_other_play -> {
                binding.uz.cancelAnimation()
                val currentText = binding.x.getText()
                    .toString()
                mCurrentReader = binding.x
                binding.v.setText(binding.v.getText().toString())
                val value = converseViewModel?.getFirstLangCode()?.value ?: "en"
                speakText(currentText,value, false) //对侧
                EventTracker.logEvent(this, "CO_play_click")

            }
        }
        Logger4.debug("Face2faceActivity", "<- onClickPlay()")
    }

    private fun onClickPopFace2face() {
        // Dismissing only a showing window avoids calling dismiss on one that is already closed;
        // the reference is cleared in both cases.
        if (mLayoutPopupWindow?.isShowing == true) {
            mLayoutPopupWindow?.dismiss()
        }
        mLayoutPopupWindow = null
    }

    companion object {
        private fun onLanguageResult(activity: Face2faceActivity, result: ActivityResult) {
            Logger4.debug("Face2faceActivity", "-> languageLauncher.onActivityResult(it=" + result + ")")
            // Cancelled or failed sheet results change nothing.
            if (result.resultCode == Activity.RESULT_OK) {
                // handleLanguageResult runs in a coroutine, so handleIntent on the next line may
                // run before it.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    handleLanguageResult(activity)
                }
                activity.converseViewModel?.handleIntent(activity, result.data)
            }
            Logger4.debug("Face2faceActivity", "<- languageLauncher.onActivityResult()")
        }
    }
}
