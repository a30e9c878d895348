package com.lormetia.translate.ui.dictionary.face2face

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.face2face.adapter.Face2faceListData
import com.lormetia.translate.ui.tool.logText
import unnamed.ActivityFace2faceBinding
import unnamed.GoogleRecognitionHelper2
import unnamed.Logger2
import unnamed.WeakHandler
import unnamed.bl0
import unnamed.qw2

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    lateinit var binding: ActivityFace2faceBinding

    companion object {
        private const val TAG = "Face2faceActivity"

        private const val VIEW_STATE_START = 1
        private const val VIEW_VISIBLE_STATE_RECORDING = 2
        /**
         * Holds the same value as VIEW_VISIBLE_STATE_RECORDING, so comparisons against either
         * constant match both states.
         */
        private const val VIEW_VISIBLE_STATE_NO_CONTENT = 2
        private const val VIEW_STATE_TRANSLATING = 4
    }

    private val handler = WeakHandler(this)
    var currentActiveView = VIEW_STATE_START // 记录当前处于哪个activity状态
    var currentViewState = VIEW_VISIBLE_STATE_NO_CONTENT
    var lastRecordingMember = 0 // 记录user1还是user2再说话，0=none；1=user1主动说话；2=user2主动说话
    private var downTime: Long = 0
    var isRecording = false
    private var isTranslating = false
    private var mIsClickOpposite = false // 如果修改为监听对面声音，则为true
    private var mTaskId = "0" // 翻译任务的taskId
    private var mCurrentTaskId = "-1" // 最近翻译成功的taskId
    private var mTranslationPosted = false
    private var mIsManualClick = false // 是否为手动点击
    var converseViewModel: Face2faceViewModel? = null
    var mCurrentReader: TextView? = null // 记录当前朗读文本是哪一个TextView
    var mLastRecognitionResult: String? = null

    private var mRecordingViewIdBeforeRecordPermission = 0 // 在请求录音权限前记录当前点击的是哪个view

    private var mText2Translate: String? = null // 存储要翻译的内容

    private var presentation: Face2facePresentation? = null

    private var googleRecognitionHelper: GoogleRecognitionHelper2? = null

    private var useGoogleRecognizer = false

    private fun touchEvent(v: View, event: MotionEvent?): Boolean {
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                vibrator.vibrate(v)
                // Saved so the pressed view is still known after the record permission prompt
                // returns.
                mRecordingViewIdBeforeRecordPermission = v.id
                Logger2.w(TAG, " click view Tag: ${v.getTag(v.id)}")
                // A true tag marks a simulated click. It is honored only in the round right after
                // a manual click; later simulated clicks are dropped.
                if (v.getTag(v.id) == true) {
                    Logger2.d(TAG, "autoClick")
                    if (!mIsManualClick) {
                        Logger2.d(TAG, "autoClick 非第一轮，丢弃")
                        return false
                    }
                    // Clears the tag and the manual flag so the next simulated click on this view
                    // is rejected.
                    v.setTag(v.id, false)
                    mIsManualClick = false
                    isClickOpposite(v)
                } else {
                    v.setTag(v.id, false)
                    mIsManualClick = true
                    Logger2.d(TAG, "manual click")
                }
                showFunAudioImplBeforePermission()
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val intervalTime = 1000
                // 长按或仍在手动录音时视为长按结束，否则视为点击
                (System.currentTimeMillis() - downTime > intervalTime || isRecording && !mIsClickOpposite && mIsManualClick)
                    .also {
                        if (it) {
                            if (lastRecordingMember == 1) {
                                EventTracker.logEvent(this, "CO_face_down_start_long")
                            } else {
                                EventTracker.logEvent(this, "CO_face_up_start_long")
                            }
                            // Cancels any pending message 10 before queuing message 11, so the
                            // earlier message cannot fire after the press has ended.
                            handler.removeMessages(10)
                            handler.sendEmptyMessage(11)
                        } else if (lastRecordingMember == 1) {
                            EventTracker.logEvent(this, "CO_face_down_start_click")
                        } else {
                            EventTracker.logEvent(this, "CO_face_up_start_click")
                        }
                    }
            }

            else -> {
                // Move and other actions are consumed so the view keeps receiving the rest of the
                // gesture.
                return true
            }
        }
        return true
    }

    /**
     * 更新是否显示蓝点变量，确保与真实状态同步
     */
    suspend fun updateBlueDotShowed() {
        Logger2.i(TAG, "-> updateBlueDotShowed()")
        bl0.ug(qw2.ub()) {
            converseViewModel?.updateBlueDotShowed()
        }
        Logger2.i(TAG, "<- updateBlueDotShowed()")
    }

    private fun updateLastConverse(it: Face2faceListData) {
        Logger2.i(TAG, "-> updateLastConverse(it=$it)")
        logText("收到翻译结果开始更新数据---------")
        // Drops a result that is not for the most recent task, arrives before the translation was
        // posted, or arrives after an empty recognition left the view in the no-content state.
        // Since && binds tighter than ||, the last two checks form one clause.
        if (!mTranslationPosted || mTaskId != mCurrentTaskId || mLastRecognitionResult.isNullOrEmpty() && VIEW_VISIBLE_STATE_NO_CONTENT == currentViewState) {
            Logger2.w(TAG, "<- updateLastConverse() interrupted, condition not met")
            return
        }
        var translated = it.data?.history?.translated ?: ""
        if (translated.isEmpty() || !isNetworkAvailable(this)) {
            Logger2.w(TAG, "setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)")
            setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)
            Logger2.w(TAG, "<- updateLastConverse() interrupted, text is empty or network not connected")
            return
        }
        showSelfieView()
        presentation?.refreshContent(translated)

        // 更新文本显示
        if (lastRecordingMember == 2) {
            // 翻译内容设置
            binding.tvSecondSpeech
        } else {
            // 翻译内容设置
            binding.tvFirstSpeech
        }.visibility = View.VISIBLE
        Logger2.d(TAG, "setSpeechText updateLastConverse")
        mCurrentReader =
            if (lastRecordingMember == 1) {
                binding.tvFirstSpeech
            } else {
                binding.tvSecondSpeech
            }
        // 设置译文显示
        setSpeechText(
            translated,
            if (lastRecordingMember == 1) {
                binding.tvFirstSpeech
            } else {
                binding.tvSecondSpeech
            },
            true
        )
        setViewVisibleByState(VIEW_STATE_TRANSLATING)

        // When the result's from/to pair is the reverse of the current first/second languages for
        // the speaker, the layout is rotated and the first side is marked as speaking.
        if (lastRecordingMember == 1) {
            if (converseViewModel?.firstLangCode?.value == it.data?.history?.to
                && converseViewModel?.secondLangCode?.value == it.data?.history?.from
            ) {
                Logger2.d(TAG, "setSpeechText updateLastConverse rotate")
                onClickRotate(binding.ivRotate, false)
                converseViewModel?.setSpeakingFirst(true)
            }
        } else if (converseViewModel?.firstLangCode?.value == it.data?.history?.from
            && converseViewModel?.secondLangCode?.value == it.data?.history?.to
        ) {
            Logger2.d(TAG, "setSpeechText updateLastConverse rotate")
            onClickRotate(binding.ivRotate, false)
            converseViewModel?.setSpeakingFirst(true)
        }

        // The pitch flag is set only for the second member while the view model reports that the
        // second side is speaking.
        val pitch = lastRecordingMember == 2 && converseViewModel?.isSpeakingSecond() == true
        // Falls back to "en" when the result carries no target language.
        val lanTo = it.data?.history?.to ?: "en"
        speakText(translated, lanTo, pitch)
        isTranslating = false
        updateSpeakLoadAnim(speaking = false, converse = false)
        mText2Translate = ""
        // Resets the speaker to none, so a late duplicate result fails nothing above but falls
        // into the non-member-2 branches.
        lastRecordingMember = 0
        Logger2.i(TAG, "<- updateLastConverse()")
    }

    /**
     * 判断当前语种是否支持google识别
     */
    suspend fun updateRecognitionEngine() {
        try {
            // A missing view-model value falls back to the stored dictionary tab language.
            val firstLangCode = converseViewModel?.firstLangCode?.value ?: getDictionaryFirstLanTab(this)
            val secondLangCode = converseViewModel?.secondLangCode?.value ?: getDictionarySecondLanTab(this)

            // The !! throws on a null code; the catch below then turns Google recognition off.
            val firstSupported = googleRecognitionHelper?.isLanguageSupported(firstLangCode!!)
            val secondSupported = googleRecognitionHelper?.isLanguageSupported(secondLangCode!!)

            Logger2.d(TAG, "updateRecognitionEngine sourceLang:$firstLangCode ; targetLang: $secondLangCode ; sourceSupported: $firstSupported , targetSupported: $secondSupported")

            // Google recognition is used when either side's language is supported. An absent
            // helper yields null for both, which disables it.
            useGoogleRecognizer = firstSupported == true || secondSupported == true
        } catch (e: Exception) {
            Logger2.w(TAG, "updateRecognitionEngine exception: ${e.message}")
            useGoogleRecognizer = false
        }
    }

    private fun updateRotationIcon() {
        // Any other state leaves the indicator's rotation unchanged.
        if (currentActiveView == VIEW_STATE_START) {
            binding.rotationIndicator?.rotationX = 0F
        } else if (currentActiveView == VIEW_VISIBLE_STATE_RECORDING) {
            binding.rotationIndicator?.rotationX = 180F
        }
    }

    private fun updateSpeakLoadAnim(speaking: Boolean, converse: Boolean) {
        binding.loadingSecond.apply {
            // Alpha hides the loader without removing it from layout, and the matching speech text
            // is made invisible only while the loader plays.
            alpha = if (speaking) 1f else 0f
            if (speaking) {
                playAnimation()
            } else {
                cancelAnimation()
            }
        }.also {
            if (speaking) {
                binding.tvSecondSpeech.visibility = View.INVISIBLE
            } else {
                binding.tvSecondSpeech.visibility = View.VISIBLE
            }
        }
        binding.loadingFirst.apply {
            alpha = if (converse) 1f else 0f
            if (converse) {
                playAnimation()
            } else {
                cancelAnimation()
            }
        }.also {
            if (converse) {
                binding.tvFirstSpeech.visibility = View.INVISIBLE
            } else {
                binding.tvFirstSpeech.visibility = View.VISIBLE
            }
        }

        // The selfie view is shown only when the first side is loading for member 1.
        if (converse && lastRecordingMember == 1) {
            showSelfieView()
        }
    }
}
