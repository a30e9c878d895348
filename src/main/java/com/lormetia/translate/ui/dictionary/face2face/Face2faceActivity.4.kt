package com.lormetia.translate.ui.dictionary.face2face

import android.annotation.SuppressLint
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fenrivio.tts.TTSPlayManager
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.tencent.qgame.animplayer.util.ScaleType
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.tool.setSafeClickListener
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.dictionary.face2face.adapter.Face2faceListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.tool.isF2fAuto
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.ActivityFace2faceBinding
import unnamed.Event
import unnamed.Logger4
import unnamed.WeakHandler
import unnamed.applyOutline
import unnamed.isFastClick
import unnamed.toPx

@SuppressLint("SetTextI18n")
class Face2faceActivity : AdControllerActivity(),
    WeakHandler.MessageListener {

    lateinit var binding: ActivityFace2faceBinding

    var converseViewModel: Face2faceViewModel? = null
    private var speechViewModel: SpeechViewModel? = null
    private var ttsViewModel: TTSViewModel? = null

    // state
    var isRecording = false

    /**
     * Holds 1 or 2. The rotation toggle only reacts to these two values.
     */
    var currentActiveView = 1

    // Auto broadcast
    private var mAutoSpeak = true
    private val transcribeSetClickListener = TranscribeSetClickListener()

    private fun initView() {
        Logger4.logTrace(TAG, "-> initView()")

        // The blue dot visibility is resolved asynchronously, so it may appear after the first
        // frame.
        lifecycleScope.launch {
            val show = blueDotNeedShow()
            binding.ivBlueDot.visibility = if (show) View.VISIBLE else View.GONE
        }

        // topview
        binding.animViewTop.apply {
            // Both animation views are clipped to 16 dp rounded corners and stretched to fill with
            // FIT_XY.
            val provider = MyViewOutlineProvider(16.toPx())
            applyOutline(provider, this)
            setScaleType(ScaleType.FIT_XY)
        }
        // bottomview
        binding.animViewBottom.apply {
            val provider = MyViewOutlineProvider(16.toPx())
            applyOutline(provider, this)
            setScaleType(ScaleType.FIT_XY)
        }

        setLanguageLayout()

        // mAutoSpeak keeps its default of true until this coroutine reads the stored setting.
        // Anything that reads it before then sees auto-speak enabled.
        lifecycleScope.launch {
            mAutoSpeak = isF2fAuto(this@Face2faceActivity)
        }
        // Update play button
        refreshPlayBtn(converseViewModel?.isSpeakingSecond ?: false)

        binding.ivToolsClick.onClick {
            Logger4.logTrace(TAG, "-> ivToolsClick.onClick()")
            EventTracker.logEvent(this@Face2faceActivity, "CO_face_setting_click")
            showBottomToolsDialog()
            Logger4.logTrace(TAG, "<- ivToolsClick.onClick()")
        }

        initViewTouch(binding.speakButtonTop)
        initViewTouch(binding.speakButtonBottom)
        mF2fConstraintHelper.bind(this, binding)

        // One outline provider instance is shared by three views.
        val provider8 = MyViewOutlineProvider(0f, 5)
        applyOutline(provider8, binding.contentCard)
        applyOutline(provider8, binding.playAnimLayoutTop)
        applyOutline(provider8, binding.playAnimLayoutBottom)

        binding.tvResultTop.movementMethod = ScrollingMovementMethod()
        binding.tvResultBottom.movementMethod = ScrollingMovementMethod()

        // Software layers are forced on these overlay views, and their backgrounds are cleared so
        // nothing is drawn behind them.
        binding.layerViewTop.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.layerViewTop.setBackgroundDrawable(null)

        binding.layerViewBottom.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.layerViewBottom.setBackgroundDrawable(null)

        //去掉 view的背景
        binding.speakButtonBottom.setBackgroundDrawable(null)
        binding.speakButtonTop.setBackgroundDrawable(null)

        binding.ivExit.setOnClickListener {
            EventTracker.logEvent(this, "CO_face_exit")
            finish()
        }

        binding.playAnimLayoutTop.setAudioPlayAnimController(object : HiAudioPlayAnimLayout.AudioPlayAnimController{
            // This callback is used as a play trigger. It always starts playback through
            // onClickPlay and reports true regardless of the real TTS state.
            override fun isPlaying(): Boolean {
                onClickPlay(binding.playAnimLayoutTop)
                return true
            }

            // Three steps run in order: stop the animation, the shared TTS player, then the view
            // model's playback. The stop covers both playback paths.
            override fun stop() {
                binding.playAnimLayoutTop.cancelAnimation()
                TTSPlayManager.getInstance().stop()
                ttsViewModel?.stopPlayback(true)
            }
        })

        binding.playAnimLayoutBottom.setAudioPlayAnimController(object : HiAudioPlayAnimLayout.AudioPlayAnimController{
            override fun isPlaying(): Boolean {
                Logger4.logTrace(TAG, "-> onHiAudioPlay()")
                onClickPlay(binding.playAnimLayoutBottom)
                Logger4.logTrace(TAG, "<- onHiAudioPlay() returned: true")
                return true
            }

            override fun stop() {
                binding.playAnimLayoutBottom.cancelAnimation()
                TTSPlayManager.getInstance().stop()
                ttsViewModel?.stopPlayback(true)
            }
        })

        //切换模式
        binding.functionTypeLayout?.setSafeClickListener {
            showLayoutPopupWindow(binding.functionTypeIcon)
            EventTracker.logEvent(this, "CO_face_mode")
        }

        updateRotationIcon()

        binding.rotationLayout?.setSafeClickListener {
            // Only values 1 and 2 are handled, and any other value leaves the icon untouched.
            // Value 1 flips the icon upside down and selects tab 1, value 2 restores it and
            // selects tab 0.
            if (currentActiveView == 1) {
                binding.ivRotation?.rotationX = 180f
                transcribeSetClickListener.setTabState(3, 1)
            } else if (currentActiveView == 2) {
                binding.ivRotation?.rotationX = 0f
                transcribeSetClickListener.setTabState(3, 0)
            }
        }

        binding.localChatLayout?.visibility = View.GONE
        binding.ivLocalChat?.visibility = View.GONE
        Logger4.logDebug(TAG, "init setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)")
        // The screen starts in state 2, the same state the failure handlers return to.
        setViewVisibleByState(2)

        applyOutline(MyViewOutlineProvider(type = 5), binding.ivToolsClick)
        applyOutline(MyViewOutlineProvider(type = 5), binding.localChatLayout)
        applyOutline(MyViewOutlineProvider(type = 5), binding.functionTypeLayout)
        applyOutline(MyViewOutlineProvider(type = 5), binding.rotationLayout)

        Logger4.logTrace(TAG, "<- initView()")
        binding.interviewLayout?.setSafeClickListener {
            speechViewModel?.stopSpeech()
            EventTracker.logEvent(this, "CO_face_interview_click")
        }

    }

    companion object {
        private const val TAG = "Face2faceActivity"

        private fun onLocalChatClick(activity: Face2faceActivity, view: View) {
            if (view.isFastClick()) return
            activity.toLocalChatActivity()
        }

        private fun observeLastConverse(activity: Face2faceActivity, data: Face2faceListData) {
            Logger4.logTrace(TAG, "-> lastConverseLiveData.observe(it=$data)")
            // Results arriving while audio is recording are dropped, not queued, so the
            // in-progress turn isn't overwritten.
            if (activity.isRecordAudio()) {
                Logger4.logDebug(TAG, "<- lastConverseLiveData.observe() interrupted, is recording audio")
                return
            }
            Logger4.logInfo(TAG, "lastConverseLiveData")
            activity.updateLastConverse(data)
            Logger4.logTrace(TAG, "<- lastConverseLiveData.observe()")
        }

        private fun observeConverseResult(activity: Face2faceActivity, ee: Event<Pair<Int, Int?>>) {
            Logger4.logTrace(TAG, "-> converseResultState.observe(it=$ee)")
            val content = ee.content
            // A null content falls through to the trailing trace log with no state change. Codes
            // outside 1002, 0–3 and -100 are ignored.
            content?.let {
                val tag = it.second
                when (it.first) {
                    // Code 1002 is logged as "need_login". Recording is stopped unconditionally
                    // and isRecording is not cleared here, unlike branches 0–3.
                    1002 -> {
                        activity.stopRecordAudio()
                        activity.setViewVisibleByState(2)

                        // Missing language codes are logged as empty strings rather than omitted.
                        val value = activity.converseViewModel?.firstLangCode?.value ?: ""
                        val pair1 = "source_language" to value
                        val pair2 = "target_language" to (activity.converseViewModel?.secondLangCode?.value ?: "")
                        EventTracker.logEvent(activity.applicationContext, "dev_f2f_recognition_failure", mapOf(
                                pair1, pair2, "error_code" to "need_login"))
                    }
                    // Codes 0–3 all mean recognition failed. Recording is stopped only if the flag
                    // is still set, so a duplicate failure event won't stop twice. The view
                    // returns to state 2, and the code goes into the "reason" field of the failure
                    // event.
                    0, 1, 2, 3 -> {

                        if (activity.isRecording) {
                            activity.isRecording = false
                            activity.stopRecordAudio()
                        }
                        // 提示识别失败
                        activity.toastConverseFailed(tag)

                        activity.setViewVisibleByState(2)

                        val value = activity.converseViewModel?.firstLangCode?.value ?: ""
                        val pair1 = "source_language" to value
                        val pair2 = "target_language" to (activity.converseViewModel?.secondLangCode?.value ?: "")
                        EventTracker.logEvent(activity.applicationContext, "dev_f2f_recognition_failure", mapOf(pair1, pair2, "error_code" to "converse_failed", "reason" to it.first.toString()))
                    }
                    -100 -> {

                        if (activity.isRecording) {
                            activity.isRecording = false
                            activity.stopRecordAudio()
                        }
                        // 提示识别失败
                        activity.toastConverseFailed(tag)

                        val value = activity.converseViewModel?.firstLangCode?.value ?: ""
                        val pair1 = "source_language" to value
                        val pair2 = "target_language" to (activity.converseViewModel?.secondLangCode?.value ?: "")
                        EventTracker.logEvent(activity.applicationContext, "dev_f2f_recognition_failure", mapOf(pair1, pair2, "error_code" to "language_not_supported"))
                    }
                }
            }
            Logger4.logTrace(TAG, "<- converseResultState.observe()")
        }
    }

}
