package com.lormetia.translate.ui.dictionary.face2face

import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.withPost
import com.lormetia.translate.tool.setOnSingleClickListener
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.tool.isFeatureEnabled
import com.lormetia.translate.ui.tool.reportLog
import com.lormetia.translatf.R
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ActivityFace2faceBinding
import unnamed.ColorAlphaHelper
import unnamed.Logger
import unnamed.PopFace2faceBinding
import unnamed.ResultLauncher
import unnamed.SpeechHelper
import unnamed.TextIndexCallback
import unnamed.TtsPlayCompletionListener
import unnamed.WeakHandler
import unnamed.isRTL
import unnamed.setBackgroundDrawable

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    companion object {

        private const val TAG = "Face2faceActivity"

        private const val DEFAULT_TASK_ID = "-1"

    }

    lateinit var binding: ActivityFace2faceBinding

    /**
     * Stays "-1" until a task id is set. Every new recording resets it to this value.
     */
    private var mCurrentTaskId = DEFAULT_TASK_ID
    private var mTranslationPosted = false

    private var ttsViewModel: TTSViewModel? = null

    var converseViewModel: Face2faceViewModel? = null

    // 記錄剛錄音的是誰   (N：沒錄音 1:第二語言，2:第一語言)
    var lastRecordingMember: Int = 0

    var mCurrentReader: TextView? = null
    var mIsReadingText: Boolean = false
    private var isUseEarPhone: Boolean = false
    val isAutoPlaying: AtomicBoolean = AtomicBoolean(false)

    private var mSpeakingLanCode: String? = null

    private var mRequestPermissionTime = 0L
    private var mLayoutPopupWindow: PopupWindow? = null
    private var isPopFunctionShow: Boolean? = null

    private lateinit var permissionLauncher: ResultLauncher<String>

    private lateinit var ittsPlayCompletionListener: TtsPlayCompletionListener

    private fun showFunAudioImplBeforePermission() {
        // The request time is stored so the permission result can be compared against when the
        // request was made.
        mRequestPermissionTime = SystemClock.elapsedRealtime()

        permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
    }

    private fun showLayoutPopupWindow(view: View) {
        Logger.info(TAG, "mLayoutPopupWindow?.isShowing() : " + mLayoutPopupWindow?.isShowing)
        // A second tap while the popup is showing closes it and returns, so the button toggles the
        // popup rather than stacking windows.
        if (mLayoutPopupWindow?.isShowing == true) {
            mLayoutPopupWindow?.dismiss()
            mLayoutPopupWindow = null
            Logger.warn(TAG, "<- showLayoutPopupWindow() interrupted, popup window already showing")
            return
        }
        val popBdv = PopFace2faceBinding.inflate(layoutInflater)
        val popView = popBdv.root
        mLayoutPopupWindow = PopupWindow(
            this,
            null,
            0,
            R.style.OsListPopupWindowStyle
        ).apply {
            setBackgroundDrawable(getDrawable(R.drawable.popwindow_background_radius_16dp))
            contentView = popView
            width = dpToPxInt(56)
            isOutsideTouchable = false
            setOnDismissListener {
                // isPopFunctionShow is kept across a configuration change, so the popup state
                // survives rotation. Any other dismissal resets it to null.
                if (!isChangingConfigurations) {
                    isPopFunctionShow = null
                }
            }
        }

        // The horizontal offset is mirrored for right-to-left layouts: +16dp in RTL and -16dp in
        // LTR.
        val anchorEdge = if (isRTL()) {
            dpToPxInt(16)
        } else {
            -dpToPxInt(16)
        }
        mLayoutPopupWindow?.showAsDropDown(
            /* anchor = */ view,
            anchorEdge,
            35
        )
        isPopFunctionShow = true

        popBdv.popFace2face.apply {
            setBackgroundDrawable(
                color = ColorAlphaHelper.getColor(
                    this@Face2faceActivity,
                    R.color.colorPrimary
                )
            )
            setOnSingleClickListener {
                onClickPopFace2face()
            }
        }
        popBdv.popInterpreter.apply {
            setOnSingleClickListener {
                onClickPopInterpreter()
            }
        }
        popBdv.popInterphone.apply {
            setOnSingleClickListener {
                onClickPopInterphone()
                // Only the interphone entry dismisses the popup itself. The other two entries
                // leave dismissal to their click handlers.
                mLayoutPopupWindow?.dismiss()
            }
        }
    }

    private fun showSelfieView() {
    }

    private fun speakText(
        text: String,
        languageCode: String,
        isPlayInEarphone: Boolean? = true,
        isAutoPlay: Boolean = false
    ) {
        Logger.info(
            TAG,
            "-> speakText(" +
                "text=$text, " +
                "languageCode=$languageCode, " +
                "isPlayInEarphone=$isPlayInEarphone, " +
                "isAutoPlay=$isAutoPlay)"
        )
        // Speech is skipped when the activity is going away, when the text is empty, or when
        // isFeatureEnabled returns true. None of the state below (language code, auto-play flag,
        // animation) is changed in that case.
        if (isFinishing || isDestroyed || text.isEmpty() || isFeatureEnabled(this)) {
            Logger.debug(TAG, "cancel speakText~~ txt: $text , return")
            Logger.warn(TAG, "<- speakText() interrupted, finishing, destroyed, " +
                    "empty text or tctp enabled")
            return
        }

        mSpeakingLanCode = languageCode
        this.isAutoPlaying.set(isAutoPlay)

        with(binding) {
            // Drop any highlight spans left from a previous playback
            converseSecondLanInput.text = converseSecondLanInput.text.toString()
            converseFirstLanInput.text = converseFirstLanInput.text.toString()

            if (isPlayInEarphone == true) {
                converseViewModel?.isSpeakingSecond()
            }

            // The animation shown is chosen by the current reader: the second-language speech view
            // when the reader is the second input, and the first-language one otherwise, including
            // when the reader is null.
            val lvRead =
                if (mCurrentReader === converseSecondLanInput) {
                    converseSpeechSecondLan
                } else {
                    converseSpeechFirstLan
                }
            Logger.debug(TAG, "speakText~~ lvRead : $lvRead playAnimation")
            lvRead.playAnimation()
            mIsReadingText = true

            EventTracker.logEvent(this@Face2faceActivity, "CO_face_playback")

            // lastRecordingMember == 2 picks the device for the first language. BLE counts as
            // active only when that device has a non-empty key.
            val recordBleDevice = getRecrodBleDevice(lastRecordingMember == 2)
            val isBleActiveState = !recordBleDevice?.key.isNullOrEmpty()
            ttsViewModel?.speak(
                /* context = */ this@Face2faceActivity,
                /* languageCode = */ languageCode,
                /* text = */ text,
                /* isPlayInEarphone = */ isPlayInEarphone ?: false,
                /* taskId = */ mCurrentTaskId,
                /* scene = */ WsConstant.TtsScene.SCENE_FACE_TO_FACE,
                displayText = text,
                playCompletionListener = ittsPlayCompletionListener,
                textIndexCallback = object : TextIndexCallback {
                    override fun onUpdateSpannable(spannable: Spannable, isFinal: Boolean) {
                    }

                    override fun onUpdateTextIndex(
                        id: Any?,
                        startIndex: Int,
                        endIndex: Int,
                        isSupportCaption: Boolean
                    ) {
                        Logger.info(
                            TAG,
                            "-> onUpdateTextIndex(" +
                                "key=$id, " +
                                "startIndex=$startIndex, " +
                                "endIndex=$endIndex, " +
                                "isSupportCaption=$isSupportCaption), " +
                                "mCurrentReader:${mCurrentReader == null}"
                        )
                        // Index callbacks may come off the main thread, so the span update is
                        // posted to the reader view. mCurrentReader is read again when the
                        // callback runs, so a reader cleared in the meantime gets no highlight.
                        mCurrentReader?.withPost {
                            // Each update builds a fresh SpannableString from the original text,
                            // so only the current index range is coloured and the previous range
                            // is not left behind.
                            val spannableString = SpannableString.valueOf(text)
                            Logger.debug(
                                TAG,
                                "onUpdateTextIndex : startIndex: $startIndex " +
                                    ",endIndex: $endIndex, length:${spannableString.length}"
                            )
                            val color = this@Face2faceActivity.getColor(
                                R.color.color_29C0FF
                            )
                            val ssp = ForegroundColorSpan(color)
                            // The callback can arrive after the reader view shows different text,
                            // for example after a new recording replaced it. Highlighting then
                            // stops, so the indices are never applied to the wrong string.
                            if (this.text?.toString() != text) {
                                reportLog("not onUpdateTextIndex", TAG)
                                Logger.warn(
                                    TAG,
                                    "<- onUpdateTextIndex() interrupted, text not match"
                                )
                                return@withPost
                            }
                            // Spans are applied only when 0 <= startIndex <= endIndex <= length; a
                            // callback index outside that range leaves the text unhighlighted
                            // instead of throwing from setSpan. For "hello" (length 5), 1..3
                            // colours "el", and 3..7 is ignored.
                            if (startIndex in 0..endIndex &&
                                endIndex <= spannableString.length
                            ) {
                                spannableString.setSpan(
                                    ssp,
                                    startIndex,
                                    endIndex,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                this.text = spannableString
                            }
                        }
                        Logger.info(TAG, "<- onUpdateTextIndex()")
                    }
                },
                isAutoPlay = isAutoPlay,
                isBleActiveState = isBleActiveState
            )
        }
        Logger.info(TAG, "<- speakText()")
    }

    private fun startRecordAudio() {
        Logger.info(TAG, "-> startRecordAudio()")
        // Each recording starts a new task, so the posted flag and the task id are reset before
        // any early return.
        mTranslationPosted = false
        mCurrentTaskId = DEFAULT_TASK_ID

        disMissSelfieVIew()

        if (!isNetworkAvailable(this)) {
            val targetLan = if (lastRecordingMember == 1) {
                converseViewModel?.getSecondLangCode()?.value
            } else {
                converseViewModel?.getFirstLangCode()?.value
            }
            // Without network, recording can only go on if the language works offline
            if (SpeechHelper.getInstance().getOffline(targetLan).not()) {
                toastConverseFailed(R.string.network_error)
                setViewVisibleByState(2)
                Logger.warn(TAG, "<- startRecordAudio() interrupted, network not connected")
                return
            }
        }

        Logger.debug(TAG, "startRecordAudio  mTranslationPosted : $mTranslationPosted ")

        isUseEarPhone = isUseEarphoneToRecord()
        if (isUseEarPhone) {
            EventTracker.logEvent(this, "CO_face_hp_click")
        }

        // Any ongoing playback is stopped before the UI and the engine start, so TTS output does
        // not overlap the new recording.
        stopSpeakText()
        startRecordAudioUI()
        startRecordAudioEngine(
            isUseEarPhone,
            SubscriptionManager.isSubscriptionUser()
        )

        Logger.info(TAG, "<- startRecordAudio()")
    }

}
