package com.lormetia.translate.ui.dictionary.face2face

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fenrivio.speech2text.STTType
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.language.languageDisplayNameForTitleTab
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.views.AnimatedTextView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import unnamed.ActivityFace2faceBinding
import unnamed.Logger2
import unnamed.WeakHandler
import unnamed.isLimitCode

/**
 * Face-to-face conversation screen. It shows one speaker's live recognition text on one side and
 * the translation on the other side, and decides when a finished utterance gets submitted for
 * translation.
 */
class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    lateinit var binding: ActivityFace2faceBinding

    private var converseViewModel: Face2faceViewModel? = null
    private var speechViewModel: SpeechViewModel? = null
    /**
     * Stays 0 until a recording starts; while it is 0, every recognition callback is dropped.
     */
    var lastRecordingMember = 0 // 语音识别是属于哪一位用户的，1代表用户A，2代表用户B


    private var mNeedSwitchContent = false

    private var currentViewState = VIEW_NONE //当前状态
    private val mIsSwitchLanguage = AtomicBoolean(false)

    private var mTaskId = "0" // 语音识别任务id-本次
    /**
     * mCurrentTaskId is overwritten from each server result. mTaskId only changes on this side,
     * for example being set to "" after a local ASR error, so stale results from an earlier
     * session fail the equality check.
     */
    private var mCurrentTaskId = "-1" // 语音识别任务id-当前 , mCurrentTaskId 是最新的，mTaskId可能是旧的，如果他们不相等，则丢弃mTaskId的识别结果
    private var sttType : STTType? = null

    private var mLastRecognitionResult: String = "" // 语音识别的文本-上一个
    private var mTmpRecognitionResult: String = "" // 语音识别的文本-临时
    private var isUseEarPhone = false // 是否使用耳机
    private var mLastTranslateResult: String = "" // 进行中的翻译的文本-上一个
    private var mTmpTranslateResult: String = ""// 进行中的翻译的文本-临时


    private var mText2Translate: String = ""
    private var mSaveHistory = false
    private var mCurrentSourceLan = "auto"
    private var mCurrentTargetLan = "en"
    private var mReadyToTranslate = false // 可以开始翻译了
    private var mTranslationPosted = false // 是否展示翻译结果
    private var mTranslateAnimDone = false
    private var mIsManualStopReg = false

    private fun onRecordAudioData(cmData: ByteArray, volume: Int) {
        updateVoiceLevel(volume)
    }

    /**
     * Handles every websocket ASR event in order: error filtering, task id matching, merging of
     * interim results, a language swap, a view update, then auto-stop. isRecreated together with
     * observeStartTime marks a result that was replayed within 100 ms after re-creation.
     */
    private fun onRecordWsTextFinalAllResult(isRecreated: Boolean, observeStartTime: Long, info: AudioToTextInfo?) {
        // A result delivered right after the activity was re-created must not trigger the automatic stop
        val isReCreate = isRecreated && SystemClock.elapsedRealtime() - observeStartTime < 100L
        Logger2.i(TAG, "-> recordWsTextFinalAllResult.observe(audioToTextInfo=$info)")
        if (lastRecordingMember == 0) {
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, lastRecordingMember is NONE")
            return
        }
        if (info == null) {
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, event content is already handled")
            return
        }
        val audioWsStatus = info.audioWsStatus
        val code = info.code
        Logger2.i(TAG, "recordWsTextFinalAllResult.observe (wsStatus=$audioWsStatus, code=$code), isReCreate:$isReCreate")
        // A local engine failure restarts recording in place. Clearing mTaskId first makes sure
        // results still arriving from the failed task never match.
        if (audioWsStatus == WsConstant.localAsrError) {
            Logger2.d(TAG, "\u672c\u5730ASR\u5f15\u64ce\u5f02\u5e38")
            mTaskId = ""
            startRecordAudioEngine(isUseEarPhone, true)
            return
        }
        if (code != null && isLimitCode(code)) {
            Logger2.d(TAG, "get limit code: $code")
            stopRecordAudioUI()
            setViewVisibleByState(VIEW_NONE)
            applicationContext.trackEvent(
                "dev_f2f_recognition_failure",
                mapOf(
                    "source_language" to mCurrentSourceLan,
                    "target_language" to mCurrentTargetLan,
                    "error_code" to "limit_code",
                    "code" to code.toString()
                )
            )
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, limit code in ws")
            return
        }
        // On a network error the UI is only torn down when nothing is being saved to history yet.
        // A partly saved conversation keeps its view.
        if (code == 100000001) {
            Logger2.d(TAG, "net work error")
            if (!mSaveHistory) {
                stopRecordAudioUI()
                setViewVisibleByState(VIEW_NONE)
            }
            applicationContext.trackEvent(
                "dev_f2f_recognition_failure",
                mapOf(
                    "source_language" to mCurrentSourceLan,
                    "target_language" to mCurrentTargetLan,
                    "error_code" to "network_error",
                    "code" to code.toString()
                )
            )
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, network error")
            return
        }
        // A null taskId becomes "". That only matches a mTaskId which was cleared by the
        // local-error restart.
        mCurrentTaskId = info.taskId ?: ""
        Logger2.i(TAG, "recordWsTextFinalAllResult.observe (mCurrentTaskId=$mCurrentTaskId, mTaskId=$mTaskId)")
        if (mTaskId != mCurrentTaskId) {
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, taskId mismatch")
            return
        }
        info.resultText?.let { resultText ->
            if (resultText.isNotEmpty() && audioWsStatus != WsConstant.failed) {
                // In MIX mode a sentenceChanged event that is not a preview is dropped, so it
                // never overwrites the temporary text.
                if (audioWsStatus == WsConstant.sentenceChanged && info.isPreviewInf == false && sttType == STTType.MIX) {
                    Logger2.v(TAG, "\u4e2d\u95f4\u6001\u8bc6\u522b\u7ed3\u679c\u4e22\u5f03\uff0cwsStatus: $audioWsStatus, sttType: $sttType")
                } else {
                    speechViewModel?.setWaitingResult(false)
                    Logger2.v(TAG, "\u663e\u793a\u4e2d\u95f4\u6001\u8bc6\u522b\u7ed3\u679c~~~~")
                    mTmpRecognitionResult = resultText
                }
            }
        }
        info.translateResult?.let { translateResult ->
            if (translateResult.isNotEmpty() && audioWsStatus != WsConstant.failed) {
                mTmpTranslateResult = translateResult
            }
        }
        // At the end of a sentence the server-reported languages take priority. They fall back to
        // the view model codes, then to "en".
        if (mCurrentTaskId == mTaskId && audioWsStatus == WsConstant.sentenceEnd) {
            mCurrentSourceLan = info.sourceLanguage ?: converseViewModel?.sourceLanguageCode?.value ?: "en"
            mCurrentTargetLan = info.targetLanguage ?: converseViewModel?.targetLanguageCode?.value ?: "en"
            // Member 1 speaks the target language and member 2 the source language. If the
            // detected language differs from the expected one for this speaker, the panes are
            // rotated without a click.
            val sourceLan = if (lastRecordingMember == 1) {
                converseViewModel?.targetLanguageCode?.value
            } else {
                converseViewModel?.sourceLanguageCode?.value
            }
            if (sourceLan != mCurrentSourceLan) {
                Logger2.d(TAG, "\u8bc6\u522b\u51fa\u7684\u8bed\u8a00\u548c\u5f53\u524d\u4e0d\u4e00\u81f4 sourceLan(\u8bed\u8a00\u5217\u8868): $sourceLan , mCurrentSourceLan(\u670d\u52a1\u7aef\u4e0b\u53d1): $mCurrentSourceLan\uff0c\u5219\u4ea4\u6362")
                onClickRotate(binding.d, false)
            }
        }
        when (audioWsStatus) {
            // When a segment is finished, the temporary text is moved into the accumulated text.
            // Example: last "Hi " plus tmp "there" gives last "Hi there" and tmp "".
            WsConstant.sentenceEnd, WsConstant.transcriptionCompleted -> {
                mLastRecognitionResult += mTmpRecognitionResult
                mTmpRecognitionResult = ""
                mLastTranslateResult += mTmpTranslateResult
                mTmpTranslateResult = ""
            }
            // The start marker carries no text to display, so the view is left alone.
            WsConstant.transcriptionStarted -> {
                Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, transcription started")
                return
            }
            WsConstant.sentenceChanged -> {}
        }
        // The displayed text is the accumulated text plus the current interim segment. Both fields
        // are left unchanged here.
        val recognitionBuilder = StringBuilder(mLastRecognitionResult)
        recognitionBuilder.append(mTmpRecognitionResult)
        val translationBuilder = StringBuilder(mLastTranslateResult)
        translationBuilder.append(mTmpTranslateResult)
        ("wsStatus: $audioWsStatus ; taskId: $mTaskId; \u8bed\u97f3\u8bc6\u522b\u7684\u6570\u636e====$recognitionBuilder,\u7ffb\u8bd1\u6570\u636e====$translationBuilder , mLastTranslateResult : $mLastTranslateResult , isPreViewInfo: ${info.isPreviewInf}").printLog(TAG)
        val recognitionText = recognitionBuilder.toString()
        // Member 1 speaks into binding.v and sees the translation in binding.x; member 2 is the
        // reverse.
        val sourceView: AnimatedTextView = if (lastRecordingMember == 1) binding.v else binding.x
        val translationView: AnimatedTextView = if (lastRecordingMember == 1) binding.x else binding.v
        // The source view is revealed only once there is recognized text, and the loading
        // animation is switched to match.
        if (sourceView.visibility == View.INVISIBLE && recognitionText.isNotEmpty()) {
            val isUserA = sourceView == binding.v
            updateSpeakLoadAnim(!isUserA, isUserA)
            sourceView.visibility = View.VISIBLE
        }
        if (recognitionText.isNotEmpty() && mTaskId == mCurrentTaskId) {
            setSpeechText(recognitionText, sourceView)
            val translationText = translationBuilder.toString()
            if (translationText.isNotEmpty()) {
                // The translation view is hidden or still shows the "press and speak" hint
                if (translationView.visibility != View.VISIBLE ||
                    translationView.text.toString() == getStringByLanguage(
                        if (lastRecordingMember == 1) converseViewModel?.sourceLanguageCode?.value ?: "en"
                        else converseViewModel?.targetLanguageCode?.value ?: "en",
                        com.lormetia.translatf.R.string.press_and_speak
                    )
                ) {
                    // The first translation replaces the hint or hidden state. A hidden view is
                    // cleared first so that no stale text animates in.
                    mTranslateAnimDone = true
                    if (translationView.visibility != View.VISIBLE) {
                        translationView.setText("")
                    }
                    updateSpeakLoadAnim(false, false)
                }
                setSpeechText(translationText, translationView, true)
            }
            mText2Translate = recognitionText
            autoSave(recognitionText, translationBuilder.toString())
        }
        // A silence stop or a server stop ends the session here, before any translation is
        // submitted, and it also stops playback.
        if (audioWsStatus == WsConstant.silenceStop || audioWsStatus == WsConstant.transcriptionStopped) {
            Logger2.d(TAG, "\u547d\u4e2dslienceStop")
            stopRecordAudio()
            stopSpeakText()
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, silence stop or transcription stopped")
            return
        }
        // Auto-submission needs a completed status, no translation already posted for this round,
        // and a matching task id.
        mReadyToTranslate = (audioWsStatus == WsConstant.transcriptionCompleted || audioWsStatus == WsConstant.recognitionCompleted) &&
                !mTranslationPosted && mCurrentTaskId == mTaskId
        Logger2.d(TAG, "mReadyToTranslate: $mReadyToTranslate \uff1b mIsManualStopReg\uff1a $mIsManualStopReg ; mTranslationPosted: $mTranslationPosted")
        if (mReadyToTranslate) {
            Logger2.d(TAG, "\u81ea\u52a8\u63d0\u4ea4\u7ffb\u8bd1")
            mText2Translate = recognitionText
            // For a result replayed just after re-creation, stopping is skipped, so the restored
            // screen does not stop a recording on its own.
            if (!isReCreate) {
                autoClickStop()
            }
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, ready to translate")
        }
    }

    private fun onSourceLanguageCodeChanged(it: String?) {
        Logger2.i(TAG, "-> sourceLanguageCode.observe(it=$it)")
        converseViewModel?.updateSourceLanguage(it)
        // While no conversation state is shown, the idle view is refreshed so it picks up the new
        // language.
        if (currentViewState == VIEW_NONE) setViewVisibleByState(VIEW_NONE)
        lifecycleScope.launch { onSourceLanguageCodeUpdated() }
        Logger2.i(TAG, "<- sourceLanguageCode.observe()")
    }

    private fun onTargetLanguageCodeChanged(it: String?) {
        Logger2.i(TAG, "-> targetLanguageCode.observe(it=$it)")
        converseViewModel?.updateTargetLanguage(it)
        if (currentViewState == VIEW_NONE) setViewVisibleByState(VIEW_NONE)
        lifecycleScope.launch { onTargetLanguageCodeUpdated() }
        Logger2.i(TAG, "<- targetLanguageCode.observe()")
    }

    private fun onConverseSourceLanguageCodeChanged(it: String?) {
        Logger2.i(TAG, "->converseViewModel sourceLanguageCode.observe(it=$it)")
        // The !! means a null language code throws here. Observers must only deliver non-null
        // codes.
        binding.w.text = resources.languageDisplayNameForTitleTab(it!!)
        Logger2.d(TAG, "sourceLanguageCode change : currentState: " + currentViewState + ", " +
                "currentViewState: " + (currentViewState == VIEW_NONE))
        // The content is redrawn only when a swap asked for it. Clearing mIsSwitchLanguage
        // afterwards marks the swap as handled for this side.
        if (mNeedSwitchContent) setViewVisibleByState(currentViewState)
        mIsSwitchLanguage.set(false)
        Logger2.i(TAG, "<- sourceLanguageCode.observe()")
    }

    private fun onConverseTargetLanguageCodeChanged(it: String?) {
        Logger2.i(TAG, "-> targetLanguageCode.observe(it=$it)")
        binding.u.text = resources.languageDisplayNameForTitleTab(it!!)
        Logger2.d(TAG, "targetLanguageCode change : currentState: " + currentViewState + ", " +
                "is NONE: " + (currentViewState == VIEW_NONE))
        if (mNeedSwitchContent) setViewVisibleByState(currentViewState)
        mIsSwitchLanguage.set(false)
        Logger2.i(TAG, "<- targetLanguageCode.observe()")
    }

    companion object {
        private const val TAG = "Face2faceActivity"
        /**
         * The value is compared against currentViewState, which is also its initial value.
         */
        private const val VIEW_NONE = 2
    }
}
