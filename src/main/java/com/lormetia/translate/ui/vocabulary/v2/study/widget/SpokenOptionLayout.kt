/*
 * Drives a spoken vocabulary exercise: it shows a question, reads it aloud through SystemTts and
 * records the user's speech while the record button is held. Touch events post delayed messages to
 * a WeakHandler on the main looper, and handleMessage starts or stops the recognizer and the
 * Lottie animation from there. A 60-second timeout message ends a recording left running. invoke
 * joins the recognized texts and passes them, with the question id, to the callback given to
 * setCallback. init must run for each question, because it resets the counter that reveals the
 * skip control.
 */
package com.lormetia.translate.ui.vocabulary.v2.study.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.fenrivio.endspeech2text.stt.GoogleRecognitionHelper
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.favorites.room.SpokenQuestion
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AudioPermissionChecker
import unnamed.Logger4
import unnamed.SpeechRecognizer
import unnamed.WeakHandler
import unnamed.WeakHandler.MessageListener
import unnamed.applyOutline
import unnamed.getDimen
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
class SpokenOptionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), (ArrayList<Pair<String, String>>) -> Unit,
    MessageListener {

    companion object {
        private const val TAG = "SpokenOptionLayout"
        private const val MSG_WHAT_DOWN = 10
        private const val MSG_WHAT_UP = 11
        private const val MSG_WHAT_MOVE = 12
        private const val MSG_WHAT_TIME_OUT = 20
        /**
         * A press shorter than this many milliseconds never starts recording, because the release
         * removes the pending down message before it fires.
         */
        private const val LONG_CLICK_TIME_MIL = 300L
        private const val RECORD_PERMISSION = Manifest.permission.RECORD_AUDIO
        /**
         * The skip control appears once errorTime reaches this count, that is after three results
         * have been delivered since the last init.
         */
        private const val SKIP_ERROR_COUNT = 3
    }

    private val handler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)
    /**
     * Shared by the skip debounce and the result debounce, so a skip and a delivered result within
     * one second of each other also block one another.
     */
    private var lastClickTime = 0L
    private var downX: Float = -1f
    private var downY: Float = -1f
    private var downTime: Long = -1L
    private var isRecording = false
    var isFarField = false
    /**
     * Counts results forwarded by invoke since the last init; setVisibility compares it against
     * SKIP_ERROR_COUNT.
     */
    private var errorTime = 0

    private var mSpokenQuestion: SpokenQuestion? = null
    private var mSystemTts: SystemTts? = null
    private var mScope: CoroutineScope? = null
    private var permissionCallback: AudioPermissionChecker? = null
    private var iStt: SpeechRecognizer? = null
    private var blockResult: ((String, Long?) -> Unit)? = null
    private var blockSkip: (() -> Unit)? = null
    private var mSpokenQuestionTV: TextView? = null
    private var mSpokenPlay: View? = null
    private var mSpokenBtn: View? = null
    private var mSpokenSkp: View? = null
    private var mSpokenSkpClick: View? = null
    private var speakerLayout: LottieAnimationView? = null

    init {
        val view = inflate(context, R.layout.item_vocabulary_option_spoken, this)
        mSpokenQuestionTV = view.findViewById(R.id.spoken_question)
        mSpokenPlay = view.findViewById(R.id.spoken_play)
        mSpokenBtn = view.findViewById(R.id.spoken_btn)
        mSpokenSkp = view.findViewById(R.id.spoken_skip)
        mSpokenSkpClick = view.findViewById(R.id.spoken_skip_click)
        speakerLayout = view.findViewById(R.id.speaker_layout)
        initView()
    }

    private fun initView() {
        val cornerRadius = context.resources.getDimen(R.dimen.tab_corner_radius_8).toFloat()
        val outlineProvider = MyViewOutlineProvider(cornerRadius)
        applyOutline(outlineProvider, mSpokenPlay)
        applyOutline(outlineProvider, mSpokenBtn)
        applyOutline(MyViewOutlineProvider(0f, MyViewOutlineProvider.CIRCLE), mSpokenSkpClick)
        mSpokenPlay?.setOnClickListener { onClickPlay() }
        mSpokenBtn?.let { initViewTouch(it) }
        mSpokenSkpClick?.setOnClickListener { onClickSkip() }
    }

    private fun initViewTouch(view: View) {
        view.setOnTouchListener { _, event: MotionEvent? -> touchEvent(event) }
    }

    /**
     * The running animation is treated as the recording-UI state, so stopRecordAudioUI does
     * nothing if recording never visibly started.
     */
    private fun isRecordAudio(): Boolean =
        speakerLayout?.isAnimating ?: false

    private fun onClickPlay() {
        val tts = mSystemTts
        if (tts == null) {
            // The TTS engine is created on the first tap and speaks only if its init callback
            // reports true; later taps reuse it directly.
            mSystemTts = SystemTts(context.applicationContext) {
                if (it) {
                    playImpl()
                }
            }
        } else {
            playImpl()
        }
    }

    private fun onClickSkip() {
        val now = SystemClock.elapsedRealtime()
        // Drops taps within 1000 ms of the last skip or the last forwarded result.
        if (now - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        this.blockSkip?.invoke()
    }

    private fun onHandleMsg(msg: Message) {
        when (msg.what) {
            MSG_WHAT_DOWN -> {
                isRecording = true
                startRecordAudio()
            }

            MSG_WHAT_UP -> {
                isRecording = false
                downX = -1f
                downY = -1f
                downTime = -1L
                stopRecordAudio()
            }

            // Acts only while still recording; it clears any pending start and posts the same stop
            // message a finger release would.
            MSG_WHAT_TIME_OUT -> {
                if (isRecording) {
                    handler.removeMessages(MSG_WHAT_DOWN)
                    handler.sendEmptyMessage(MSG_WHAT_UP)
                }
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The check errorTime > 2 means three or more results. The end padding becomes two
        // spoken_question_p_e plus spoken_skip_wh, which leaves room for the skip icon beside the
        // question text.
        if (visibility == View.VISIBLE && errorTime > SKIP_ERROR_COUNT - 1) {
            mSpokenSkp?.visibility = View.VISIBLE
            mSpokenSkpClick?.visibility = View.VISIBLE
            mSpokenQuestionTV?.let {
                val res = it.context.resources
                val value = res.getDimen(R.dimen.spoken_question_p_e) + res.getDimen(R.dimen.spoken_question_p_e) + res.getDimen(R.dimen.spoken_skip_wh)
                it.setPadding(it.paddingLeft, it.paddingTop, value.toInt(), it.paddingBottom)
            }
        }
    }

    /**
     * Returns false after speaking and true when there is no question text; the callers shown
     * ignore the value. The language falls back to English when the question has no code.
     */
    private fun playImpl(): Boolean {
        if (mSpokenQuestion?.question != null) {
            val code = mSpokenQuestion?.languageCode ?: Locale.ENGLISH.language
            mSystemTts?.speak(mSpokenQuestion!!.question!!, code)
            return false
        }
        return true
    }

    private fun startRecordAudio() {
        Logger4.debug(TAG, "startRecordAudio")
        // Only a checker that explicitly returns false blocks recording; with no checker set,
        // recording proceeds.
        if (permissionCallback?.test(RECORD_PERMISSION) == false) {
            Logger4.warn(TAG, "startRecordAudio RECORD_PERMISSION disable!")
            return
        }
        startRecordAudioUI()
        startRecordAudioEngine()
    }

    private fun startRecordAudioUI() {
        Logger4.debug(TAG, "startRecordAudioUI")
        speakerLayout?.playAnimation()
        speakerLayout?.visibility = View.VISIBLE
    }

    private fun startRecordAudioEngine() {
        Logger4.debug(TAG, "startRecordAudioEngine")
        handler.removeMessages(MSG_WHAT_TIME_OUT)
        // The recognizer is built once and kept until destroy, with this layout passed as its last
        // argument; the coroutine scope is likewise created lazily and reused.
        iStt = iStt ?: GoogleRecognitionHelper(context, null, null, this@SpokenOptionLayout)
        mScope = mScope ?: MainScope()
        mScope?.launch {
            val code = mSpokenQuestion?.languageCode ?: Locale.ENGLISH.language
            iStt?.start(context, code, null, false, isFarField = isFarField, partialResults = true)
        }
        startTimeout()
    }

    /**
     * Re-arming removes the earlier timeout first, so at most one timeout message is pending.
     */
    private fun startTimeout(timeout: Long = 60000) {
        handler.removeMessages(MSG_WHAT_TIME_OUT)
        handler.sendEmptyMessageDelayed(MSG_WHAT_TIME_OUT, timeout)
    }

    private fun stopRecordAudio() {
        stopRecordAudioUI()
        stopRecordAudioEngine()
    }

    /**
     * Removing the timeout here keeps a finished session from receiving a second stop later.
     */
    private fun stopRecordAudioEngine() {
        handler.removeMessages(MSG_WHAT_TIME_OUT)
        mScope?.launch {
            iStt?.stop(context)
        }
    }

    private fun stopRecordAudioUI() {
        if (isRecordAudio()) {
            speakerLayout?.cancelAnimation()
            speakerLayout?.visibility = View.GONE
        }
    }

    // A press held for LONG_CLICK_TIME_MIL starts recording; releasing stops it.
    private fun touchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = SystemClock.elapsedRealtime()
                // Recording waits LONG_CLICK_TIME_MIL; the down coordinates and time are stored
                // but only cleared by the up handler.
                handler.sendEmptyMessageDelayed(MSG_WHAT_DOWN, LONG_CLICK_TIME_MIL)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A cancel is handled like a release, so a gesture stolen by a parent still stops
                // the recording.
                handler.removeMessages(MSG_WHAT_DOWN)
                handler.sendEmptyMessage(MSG_WHAT_UP)
            }
        }
        // Consuming every event means the button never gets ordinary click handling.
        return true
    }

    fun setCallback(
        permissionCallback: AudioPermissionChecker?,
        blockResult: ((String, Long?) -> Unit)?,
        blockSkip: (() -> Unit)?
    ) {
        this.blockResult = blockResult
        this.permissionCallback = permissionCallback
        this.blockSkip = blockSkip
    }

    /**
     * After this call, iStt is null, so a later recording builds a fresh recognizer, while any
     * forwarded result is dropped because blockResult is cleared.
     */
    fun destroy() {
        iStt?.release(true)
        iStt = null
        blockResult = null
    }

    /**
     * Undoes what setVisibility may have applied: it hides the skip views and restores the single
     * end padding for the new question.
     */
    fun init(value: SpokenQuestion) {
        mSpokenQuestion = value
        mSpokenQuestionTV?.text = value.question
        errorTime = 0
        mSpokenSkp?.visibility = View.GONE
        mSpokenSkpClick?.visibility = View.GONE
        mSpokenQuestionTV?.let {
            val res = it.context.resources
            val endPadding = res.getDimen(R.dimen.spoken_question_p_e)
            it.setPadding(it.paddingLeft, it.paddingTop, endPadding.toInt(), it.paddingBottom)
        }
    }

    override fun handleMessage(msg: Message) {
        onHandleMsg(msg)
    }

    /**
     * Each non-empty text is joined with single spaces, so ("en","hello") and ("en","world") give
     * "hello world". Empty output returns without counting. With partial results enabled, only the
     * first result in any one-second window is forwarded, and each forwarded result increments
     * errorTime.
     */
    override fun invoke(response: ArrayList<Pair<String, String>>) {
        val content = StringBuilder()
        for (result in response) {
            val code = result.first
            val value = result.second
            Logger4.info("SkySpoken", "code:${code}, value:${value}")
            value ?: continue
            if (content.isNotEmpty()) {
                content.append(" ")
            }
            content.append(value)
        }
        if (content.isEmpty()) {
            return
        }
        var now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        val vocabularyQuestionId: Long? = mSpokenQuestion?.vocabularyQuestionId
        blockResult?.invoke(content.toString(), vocabularyQuestionId)
        errorTime++
    }
}
