package com.lormetia.translate.ui.dictionary.face2face

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenrivio.speech2text.STTType
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.DictionaryViewModel
import com.lormetia.translatf.R
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ActivityFace2faceBinding
import unnamed.CoroutineBuilders
import unnamed.CoroutineDispatchers
import unnamed.LifecycleScopes
import unnamed.Logger4
import unnamed.WeakHandler

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    companion object {
        private const val TAG = "Face2faceActivity"

        private const val IS_POP_FUNCTION_SHOW = "isPopFunctionShow"

    }

    var isRecording = false

    private var isTranslating = false

    var lastRecordingMember: Int = 0

    /**
     * The task id defaults to "0" and the current task id to "-1", so the two start out different.
     * restoreParams uses the same defaults.
     */
    private var mTaskId = "0"

    private var mCurrentTaskId = "-1"

    var mLastRecognitionResult: String? = null
        private set
    private var mTmpRecognitionResult: String? = null
    var mLastTranslateResult: String? = null
        private set
    private var mTmpTranslateResult: String? = null
    private var mReadyToTranslate = false
    private var mIsManualStopReg = false
    private var mText2Translate = ""
    private var mIsClickOpposite = false

    private var mSaveHistory = false
    private var mTranslateAnimDone = false
    private var mNeedSwitchContent = false

    private var mCurrentSourceLan = ""
    private var mCurrentTargetLan = ""

    var mCurrentReader: TextView? = null
    var mIsReadingText = false
    private var mSpeakingLanCode = ""
    private var mCurrentReaderText: String? = null

    var isAutoPlaying = AtomicBoolean()

    private var mAutoSpeak = true

    private var mIsTtsError = false

    private var preL0Time = 0L

    /**
     * Each sample pairs a time with a level value. The list is emptied by resetVoiceLevel.
     */
    private val rmsdBSamples = mutableListOf<Pair<Long, Int>>()

    /**
     * The default view state is 2, and restoreParams falls back to the same value.
     */
    var currentViewState = 2

    /**
     * 是否显示弹窗
     */
    private var isPopFunctionShow: Boolean? = null


    lateinit var binding: ActivityFace2faceBinding

    var converseViewModel: Face2faceViewModel? = null
    private var sttViewModel: STTViewModel? = null
    private var speechViewModel: SpeechViewModel? = null
    private var dictionaryViewModel: DictionaryViewModel? = null

    private var sttType: STTType? = null
    private var useGoogleRecognizer = false

    private var parentId: String? = null

    private fun resetBtnStatus() {
        Logger4.trace(TAG, "-> resetBtnStatus()")
        binding.firstRecordingAnimation.visibility = View.INVISIBLE
        binding.firstRecordingAnimation.cancelAnimation()

        binding.secondRecordingAnimation.visibility = View.INVISIBLE
        binding.secondRecordingAnimation.cancelAnimation()

        binding.earphoneRecordButton.isEnabled = true
        // The record icon is shown only when the view model reports false. A null view model, as
        // well as true, shows the earphone icon with a white tint.
        if (converseViewModel?.isSpeakingSecond() == false) {
            binding.earphoneRecordButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56)
                .imageRes(R.drawable.ic_speech_record_icon).imageTint(null)
        } else {
            binding.earphoneRecordButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56)
                .imageRes(R.drawable.f2f_earphone_icon).imageTintRes(R.color.real_white)
        }
        binding.recordButton.isEnabled = true
        binding.recordButton.imageRes(R.drawable.ic_speech_record_icon)
        Logger4.trace(TAG, "<- resetBtnStatus()")
    }

    private fun resetVoiceLevel() {
        // The voice-level history is cleared together with its timestamp, so the next level sample
        // starts a fresh window.
        runSafely {
            preL0Time = 0
            rmsdBSamples.clear()
        }
    }

    private fun restoreParams(bundle: Bundle) {
        // A missing key restores false instead of null, because saveParams writes this key only
        // when the value is not null.
        isPopFunctionShow =
            bundle.containsKey(IS_POP_FUNCTION_SHOW) && bundle.getBoolean(IS_POP_FUNCTION_SHOW)

        mLastRecognitionResult = bundle.getString("mLastRecognitionResult")
        mTmpRecognitionResult = bundle.getString("mTmpRecognitionResult")
        mLastTranslateResult = bundle.getString("mLastTranslateResult")
        mTmpTranslateResult = bundle.getString("mTmpTranslateResult")
        mTaskId = bundle.getString("mTaskId", "0")
        mCurrentTaskId = bundle.getString("mCurrentTaskId", "-1")
        lastRecordingMember = bundle.getInt("lastRecordingMember", 0)
        isRecording = bundle.getBoolean("isRecording", false)
        mIsManualStopReg = bundle.getBoolean("mIsManualStopReg", false)
        mReadyToTranslate = bundle.getBoolean("mReadyToTranslate", false)
        mText2Translate = bundle.getString("mText2Translate", "")
        mCurrentSourceLan = bundle.getString("mCurrentSourceLan", "")
        mCurrentTargetLan = bundle.getString("mCurrentTargetLan", "")
        currentViewState = bundle.getInt("currentViewState", 2)
        mIsClickOpposite = bundle.getBoolean("mIsClickOpposite", false)
        mIsTtsError = bundle.getBoolean("mIsTtsError", false)
        mSaveHistory = bundle.getBoolean("mSaveHistory", false)
        mTranslateAnimDone = bundle.getBoolean("mTranslateAnimDone", false)
        mNeedSwitchContent = bundle.getBoolean("mNeedSwitchContent", false)
        mAutoSpeak = bundle.getBoolean("mAutoSpeak", true)
        // A missing or null entry falls back to STTType.WS.
        sttType = bundle.getSerializable("sttType") as STTType? ?: STTType.WS
        useGoogleRecognizer = bundle.getBoolean("useGoogleRecognizer", false)
        mIsReadingText = bundle.getBoolean("mIsReadingText", false)
        mSpeakingLanCode = bundle.getString("mSpeakingLanCode", "")
        mCurrentReaderText = bundle.getString("mCurrentReaderText", "")
        isAutoPlaying.set(bundle.getBoolean("isAutoPlaying", false))

        // The reader is stored by view id, and the id is written only when a reader exists. Ids
        // matching neither result text, including the default 0, restore no reader. This must run
        // after binding has been set up.
        val readerId = bundle.getInt("mCurrentReader", 0)
        mCurrentReader = when (readerId) {
            binding.firstResultText.id -> binding.firstResultText
            binding.secondResultText.id -> binding.secondResultText
            else -> null
        }
    }

    /**
     * Every key written here must match the key and default read in restoreParams. Changing one
     * side alone silently resets that field after recreation.
     */
    private fun saveParams(bundle: Bundle) {
        isPopFunctionShow?.let {
            bundle.putBoolean(IS_POP_FUNCTION_SHOW, it)
        }

        bundle.putString("mLastRecognitionResult", mLastRecognitionResult)
        bundle.putString("mTmpRecognitionResult", mTmpRecognitionResult)
        bundle.putString("mLastTranslateResult", mLastTranslateResult)
        bundle.putString("mTmpTranslateResult", mTmpTranslateResult)
        bundle.putString("mTaskId", mTaskId)
        bundle.putString("mCurrentTaskId", mCurrentTaskId)
        bundle.putInt("lastRecordingMember", lastRecordingMember)
        bundle.putBoolean("isRecording", isRecording)
        bundle.putBoolean("mIsManualStopReg", mIsManualStopReg)
        bundle.putBoolean("mReadyToTranslate", mReadyToTranslate)
        bundle.putString("mText2Translate", mText2Translate)
        bundle.putString("mCurrentSourceLan", mCurrentSourceLan)
        bundle.putString("mCurrentTargetLan", mCurrentTargetLan)
        bundle.putInt("currentViewState", currentViewState)
        bundle.putBoolean("mIsClickOpposite", mIsClickOpposite)
        bundle.putBoolean("mIsTtsError", mIsTtsError)
        bundle.putBoolean("mSaveHistory", mSaveHistory)
        bundle.putBoolean("mTranslateAnimDone", mTranslateAnimDone)
        bundle.putBoolean("mNeedSwitchContent", mNeedSwitchContent)
        bundle.putBoolean("mAutoSpeak", mAutoSpeak)
        bundle.putSerializable("sttType", sttType)
        bundle.putBoolean("useGoogleRecognizer", useGoogleRecognizer)
        bundle.putBoolean("mIsReadingText", mIsReadingText)
        bundle.putString("mSpeakingLanCode", mSpeakingLanCode)
        // This saves the reader's current on-screen text, not mCurrentReaderText, so a restored
        // value reflects what was visible. It is null when no reader is set.
        bundle.putString("mCurrentReaderText", mCurrentReader?.text?.toString())
        bundle.putBoolean("isAutoPlaying", isAutoPlaying.get())

        mCurrentReader?.let {
            bundle.putInt("mCurrentReader", it.id)
        }
    }

    private fun saveUmCompletedResult(haveFinalResult: Boolean? = true) {
        Logger4.trace(TAG, "-> saveUmCompletedResult(haveFinalResult=$haveFinalResult)")

        Logger4.debug(
            TAG,
            "saveUmCompletedResult mIsClickOpposite: $mIsClickOpposite mReadyToTranslate:$mReadyToTranslate"
        )

        // haveFinalResult == false is a strict check, so null falls through and is treated like a
        // partial result when the ternaries below pick between last and temporary results.
        if (haveFinalResult == false
            && mTmpTranslateResult.isNullOrEmpty()
            && mTmpRecognitionResult.isNullOrEmpty()
        ) {
            Logger4.debug(TAG, "no content to saveUmCompletedResult mIsClickOpposite")
            Logger4.warn(TAG, "<- saveUmCompletedResult() interrupted, no content to save")
            return
        }

        // With a final result a missing text becomes "", but with a partial result the temporary
        // value is passed on as is and may still be null.
        val recResult =
            if (haveFinalResult == true) mLastRecognitionResult ?: "" else mTmpRecognitionResult
        val transResult =
            if (haveFinalResult == true) mLastTranslateResult ?: "" else mTmpTranslateResult
        // The history row is written only when no translation is still pending and the opposite
        // side was clicked. In every other case nothing is saved and mSaveHistory keeps its old
        // value.
        if (!mReadyToTranslate && mIsClickOpposite) {
            Logger4.info(TAG, "saveUmCompletedResult save in Db, parentId : $parentId")
            // isTop is true when the current target language equals the second language code, and
            // then the first tag is the first language code. Otherwise both tags are swapped, so
            // the tags always follow the direction of the current translation rather than the
            // screen layout.
            val isTop = mCurrentTargetLan == (converseViewModel?.secondLangCode?.value ?: "")
            val firstTag =
                if (isTop) converseViewModel?.firstLangCode?.value ?: ""
                else converseViewModel?.secondLangCode?.value ?: ""
            val secondTag =
                if (isTop) converseViewModel?.secondLangCode?.value ?: ""
                else converseViewModel?.firstLangCode?.value ?: ""

            val item = ConverseHistory(
                firstContent = recResult,
                secondContent = transResult,
                firstTag = firstTag,
                secondTag = secondTag,
                isFromOcr = true,
                timestamp = System.currentTimeMillis(),
                parentId = parentId,
                type = 2,
                taskId = mTaskId,
            )
            converseViewModel?.saveTranslation(item)

            // This is set only after the save has been queued, so it marks that a history row was
            // requested for this task.
            mSaveHistory = true
        }
        Logger4.trace(TAG, "<- saveUmCompletedResult()")
    }

    private fun setLanguage(inputFirstLangCode: String?, inputSecondLangCode: String?) {
        Logger4.trace(
            TAG,
            "-> setLanguage(inputFirstLangCode=$inputFirstLangCode, inputSecondLangCode=$inputSecondLangCode)"
        )

        // set language codes to view model.
        sttViewModel?.setupLanguages(
            applicationContext, inputFirstLangCode!!, inputSecondLangCode!!,
            WsConstant.SCENE.SCENE_FACE_TO_FACE,
            first = getEngineType(inputFirstLangCode),
            second = getEngineType(inputSecondLangCode),
        )

        speechViewModel?.setLanguageCodes(
            this@Face2faceActivity,
            inputFirstLangCode,
            inputSecondLangCode
        )

        dictionaryViewModel?.postLanguageCodes(this, inputFirstLangCode, inputSecondLangCode)
        converseViewModel?.updateLanguageTags(
            this,
            inputFirstLangCode,
            inputSecondLangCode,
            parentId
        )

        // The engine is loaded only after all view models have received the new pair.
        loadEngine(inputFirstLangCode!!, inputSecondLangCode!!)
        Logger4.trace(TAG, "<- setLanguage()")
    }

    /**
     * setup language layout, for language selection and rotate.
     */
    private fun setLanguageLayout() {
        Logger4.trace(TAG, "-> setLanguageLayout()")
        binding.firstLanguageLayout.setOnClickListener { onClickFirstLanguage() }
        binding.secondLanguageLayout.setOnClickListener { onClickSecondLanguage() }

        // rotate language layout.
        binding.ivRotate.setOnClickListener { view ->
            Logger4.trace(TAG, "-> ivRotate.setOnClickListener()")
            // Alpha 1f on either loading view means a loading animation is visible. Rotating
            // during that time or during a translation is refused, so the language pair cannot
            // change while a result for the old pair is still arriving.
            if (binding.firstLoadingView.alpha == 1f
                || binding.secondLoadingView.alpha == 1f
                || isTranslating
            ) {
                Logger4.warn(TAG, "ivRotate rotate cancel")
                Logger4.warn(TAG, "<- ivRotate.setOnClickListener() interrupted, animation running or translating")
                return@setOnClickListener
            }
            // The rotate animation starts on the click thread, and the layout rotation itself is
            // posted to the main dispatcher on the lifecycle scope, so it is dropped if the
            // activity is destroyed first.
            onClickRotate(view, loading = false)
            CoroutineBuilders.runInScope(LifecycleScopes.scopeOf(this), CoroutineDispatchers.main()) {
                setLanguageLayoutRotate(this@Face2faceActivity)
            }
            Logger4.trace(TAG, "<- ivRotate.setOnClickListener()")
        }
        Logger4.trace(TAG, "<- setLanguageLayout()")
    }
}
