/*
 * Runs a hold-to-talk translation screen that works either on its own (role ROLE_NONE) or as one
 * end of a local link between two devices (ROLE_SERVER or ROLE_CLIENT). Touch events go through a
 * main-thread Handler as messages, which start and stop recording, schedule timeouts and trigger
 * the final display. STT results arrive through handleReceiveWsAudioInfo, are filtered by task id,
 * built up into sourceResult and targetResult, and shown according to role and proxyForClient.
 * Status codes from LocalChatViewModel block or free the talk button and start STT on the other
 * side's behalf. When a session ends, the translation can be spoken by TTS and, in standalone
 * mode, saved as history under f2fParentId.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenrivio.speech2text.STTType
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.lib.middle.language.readSourceLanguage
import com.cylerex.translate.lib.middle.language.readTargetLanguage
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.dp2px
import com.lormetia.lib.base.activity.getStatusBarHeight
import com.lormetia.lib.base.activity.hashString
import com.lormetia.lib.base.activity.isNetworkConnected
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.screenHeight
import com.lormetia.lib.base.activity.screenWidth
import com.lormetia.lib.base.activity.setRepeat
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.activity.tint
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.localserver.bean.ConnectInfo
import com.lormetia.localserver.bean.LocalContractBean
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.onSingleClick
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openAppSettings
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.dpToPx
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.lib.ext.withPost
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.transcribe.LocalChatViewModel
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActivityExtKt
import unnamed.AnimResources
import unnamed.AppDimen
import unnamed.ColorAlphaHelper
import unnamed.ColorResources
import unnamed.ContextPermissionUtils
import unnamed.ContextUtils
import unnamed.DeviceInfoKt
import unnamed.DrawableResources
import unnamed.ErrorViewBinding
import unnamed.ITTSPlayCompletionListener
import unnamed.ITextFollowListener
import unnamed.InterphoneBinding
import unnamed.LocaleUtils
import unnamed.Logger2
import unnamed.MessageBuilder
import unnamed.PopupInterphoneBinding
import unnamed.LocalServerManager
import unnamed.StringResources
import unnamed.StyleResources
import unnamed.TouchAnimEventListener
import unnamed.ViewOutlineHelper as ViewUtils3
import unnamed.WindowStyleUtil
import java.util.UUID
import kotlin.random.Random

/**
 * The text fields below hold per-turn state that is written into the saved-instance Bundle and
 * read back, so a recreated activity resumes with the same results, task ids and flags.
 */
class InterphoneActivity : BaseActivity() {

    /**
     * Public and nullable so code running after the views are gone can null-check it; every use in
     * this class goes through binding?.
     */
    var binding: InterphoneBinding? = null


    /**
     * Set by the TTS callbacks; while true, a tap on the translation or onPause stops playback
     * instead of starting it.
     */
    private var isPlaying = false
    /**
     * True between a handled MSG_WHAT_DOWN and MSG_WHAT_UP; MSG_WHAT_TIME_OUT checks it, so a
     * timeout that fires after the user has let go does nothing.
     */
    private var isRecording = false
    /**
     * Final recognized text for the current turn, built by appending each final or end segment;
     * partial segments are shown but never stored here.
     */
    private var sourceResult = ""
    private var targetResult = ""
    private var sourceResultLangCode = ""
    private var targetResultLangCode = ""
    /**
     * The "Last" fields keep the previous turn's text and language codes; setStartRecordAudioUI
     * and status 206 move the current values here before clearing them.
     */
    private var sourceResultLast = ""
    private var targetResultLast = ""
    private var sourceResultLastLangCode = ""
    private var targetResultLastLangCode = ""
    /**
     * Becomes true only when a result carries WsConstant.statusEnd(); auto-play and the loading
     * indicator both depend on it.
     */
    private var isWsEnd: Boolean = false
    /**
     * Makes sure "Talkie_recognize_success" is logged at most once per recording; startRecordAudio
     * resets it.
     */
    private var isReportLogEventRS: Boolean = false

    /**
     * Set when a new turn starts and cleared by the standalone branch of checkAutoPlay, so the
     * final-text message auto-plays the translation at most once per turn.
     */
    private var isNeedCheckAutoPlay: Boolean = false

    /**
     * Elapsed-realtime stamp taken just before the permission request, used to measure how fast a
     * denial came back.
     */
    private var mRequestPermissionTime: Long? = null

    private var mPermissionDialog: PermissionDialog? = null


    // 跟服务端交互使用的 taskId（点击开始录音后生成）
    private var mTaskId: String? = null

    // 存储当前最新的 接收到的 stt request taskId
    private var mCurrentTaskId: String? = null

    /**
     * Conversation group id: it is written onto each saved ConverseHistory row and passed to the
     * face-to-face and interpreter screens so they continue the same group.
     */
    private var f2fParentId: String? = null


    /**
     * A denial that comes back within LONG_CLICK_TIME_MIL (300 ms) of the launch, and that
     * isPermissionDenied confirms, opens the in-app settings dialog. Example: launched at t=1000,
     * denied at t=1200, 200 ≤ 300, so the dialog shows; denied at t=1400 gives 400 > 300, so
     * nothing happens. With no stamp the start counts as 0, so the elapsed time is large and no
     * dialog appears.
     */
    private val audioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted && SystemClock.elapsedRealtime() - (mRequestPermissionTime ?: 0L) <= LONG_CLICK_TIME_MIL) {
            if (ActivityExtKt.isPermissionDenied(this, Manifest.permission.RECORD_AUDIO)) {
                // Cleared so a second fast result is not measured against the old stamp.
                mRequestPermissionTime = null
                recordAudioPermissionRationale(recordSettingPermissionLauncher)
            }
        }
    }

    /**
     * Called when the user comes back from the app settings page; whatever the result, the
     * rationale dialog is closed and its reference dropped.
     */
    private val recordSettingPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val settings = mPermissionDialog
        settings?.dismiss()
        mPermissionDialog = null
    }

    /**
     * Only RESULT_OK is handled. The result is processed on the IO dispatcher, so
     * LanguageResultHandler runs off the main thread.
     */
    private val languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch(Dispatchers.IO) {
                onLanguageResult(result)
            }
        }
    }

    /**
     * Bound to the main looper, so every message handled by onHandleMsg runs on the UI thread,
     * including delayed ones sent from other callbacks.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            onHandleMsg(msg)
        }
    }
    /**
     * Created on first use by startRecordAudio for the haptic feedback when recording starts.
     */
    private val mVibrator by lazy { VibratorTool() }


    /**
     * Prefers the live value in InterphoneViewModel and falls back to the persisted source
     * language when the view model or its value is missing.
     */
    suspend fun getSourceLanguage(): String {
        return mInterphoneViewModel?.sourceLanguageData()?.value ?: readSourceLanguage(this)
    }

    /**
     * Same fallback order as getSourceLanguage, for the target language.
     */
    suspend fun getTargetLanguage(): String {
        return mInterphoneViewModel?.targetLanguageData()?.value ?: readTargetLanguage(this)
    }

    /**
     * Keeps isPlaying in step with TTS playback; on completion it also removes the read-along
     * highlight on the main dispatcher.
     */
    private val ittsPlayCompletionListener = object : ITTSPlayCompletionListener {

        override fun onStart(key: Any?) {
            isPlaying = true
        }

        override fun onFailed(isEarphonePlay: Boolean) {
            super.onFailed(isEarphonePlay)
            isPlaying = false
        }

        override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
            isPlaying = false
            lifecycleScope.launch {
                onPlaybackCompleted()
            }
        }
    }

    private val iTextFollowListener = object : ITextFollowListener {

        override fun onUpdateSpan(spannable: Spannable, isEnd: Boolean) {}

        // Colors the text from 0 up to endIndex, so the highlight grows as speech moves on.
        // Example: text length 10 with endIndex 4 colors the first 4 characters; endIndex 12 fails
        // the bounds check and the text is left as it is.
        override fun onUpdateTextIndex(key: Any?, startIndex: Int, endIndex: Int, isSupportCaption: Boolean) {
            Logger2.i(
                TAG,
                "-> onUpdateTextIndex(key=$key, startIndex=$startIndex, endIndex=$endIndex, isSupportCaption=$isSupportCaption)"
            )
            // withPost runs the update after the view is ready, and the text is read at that
            // moment, so the bounds check uses the text as it is then.
            binding?.translateTxt?.withPost {
                Logger2.d(TAG, "onUpdateTextIndex : startIndex: $startIndex ,endIndex: $endIndex")
                val color = this@InterphoneActivity.getColor(ColorResources.color_29C0FF)
                val span = ForegroundColorSpan(color)
                val string = SpannableString.valueOf(text)
                // 已播报部分高亮
                if (startIndex >= 0 && startIndex <= endIndex && endIndex <= string.length) {
                    string.setSpan(span, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    text = string
                }
            }
            Logger2.i(TAG, "<- onUpdateTextIndex()")
        }
    }

    /**
     * A tap toggles playback: it stops audio that is playing, otherwise it speaks. Connected roles
     * speak whatever is on screen; standalone speaks targetResult. Both use targetResultLangCode
     * and mTaskId, with "" when there is no task yet.
     */
    private fun onClickTranslateTxt() {
        if (isPlaying) {
            // 如果正在播放，则先停止
            mTTSViewModel?.stopPlayback()
            return
        }
        val content: String
        if (role > ROLE_NONE) {
            content = binding?.translateTxt?.text.toString()
        } else {
            content = targetResult
        }
        val langCode: String = targetResultLangCode

        mTTSViewModel?.speakText(
            applicationContext,
            langCode,
            content,
            false,
            mTaskId ?: "",
            WsConstant.TtsScene.SCENE_FACE_TO_FACE,
            ittsPlayCompletionListener = ittsPlayCompletionListener,
            iTextFollowListener = iTextFollowListener,
            needCaptions = true
        )
    }

    /**
     * Setting the text to its plain string drops the ForegroundColorSpan, which clears the
     * read-along highlight.
     */
    private suspend fun onPlaybackCompleted() {
        binding?.translateTxt?.let {
            it.text = it.text.toString()
        }
    }

    /**
     * Overwritten in onCreate from the intent, with ROLE_NONE as the default; until then it holds
     * ROLE_CLIENT.
     */
    private var role = ROLE_CLIENT
    /**
     * Coroutine for the latest code 1002 or 1003 result; a newer one cancels it first, so only one
     * runs at a time.
     */
    private var job: Job? = null
    /**
     * Cleared by status 206 and set again by 207; while false, MSG_WHAT_DOWN is ignored and the
     * talk button cannot start a recording.
     */
    private var canStartRecord = true

    companion object {
        private const val TAG = "InterphoneActivity"
        const val KEY_OF_ROLE = "KEY_OF_ROLE"
        const val KEY_OF_CONNECT = "KEY_OF_CONNECT"
        /**
         * Also the time window for telling a fast permission denial apart from a slower one.
         */
        private const val LONG_CLICK_TIME_MIL = 300L
        private const val SCALE_DURATION = 200L
        private const val ORIGIN = 1.0F
        private const val MSG_WHAT_DOWN = 10
        private const val MSG_WHAT_UP = 11
        private const val MSG_WHAT_STOP = 13
        private const val MSG_WHAT_MOVE = 12
        private const val MSG_WHAT_DELAY_FINAL_TRANSLATE_TXT = 14
        private const val MSG_WHAT_DELAY_FINAL_TRANSLATE_TXT_LOG = 15
        private const val MSG_WHAT_TIME_OUT = 20
        private const val MSG_WHAT_SERVER_CONTRACT_TIME_OUT = 30
        /**
         * Delay, in milliseconds, before the guide comes back when no result has arrived after a
         * recording ended.
         */
        private const val KEY_MAX_NO_CONTACT_DATA_LENGTH = 3000L
        /**
         * Longest recording, in milliseconds; startTimeout arms MSG_WHAT_TIME_OUT with this by
         * default.
         */
        private const val KEY_MAX_AUDIO_LENGTH = 60000L

        /**
         * The values are ordered, so the code uses role > ROLE_NONE to mean either connected role.
         */
        const val ROLE_NONE = -1
        const val ROLE_SERVER = 0
        const val ROLE_CLIENT = 1
    }


    private class InitViewLayoutListener(private val binding: InterphoneBinding) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
        }
    }

    /**
     * Runs when the talk button's grow-back animation ends, so the controls come back and
     * auto-play starts only after the animation has finished.
     */
    private val stopAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            Logger2.d(TAG, "stopAnimationListener onAnimationEnd")
            setStopRecordAudioUiAfterAnim()
            startAutoPlayTranslateText()
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Non-null only while a popup made by showLayoutPopupWindow exists; used to toggle it closed
     * on a second tap.
     */
    private var mLayoutPopupWindow: PopupWindow? = null

    // role > ROLE_NONE 时创建
    private var mLocalChatViewModel: LocalChatViewModel? = null

    private var mSTTViewModel: STTViewModel? = null
    private var mTTSViewModel: TTSViewModel? = null

    var mInterphoneViewModel: InterphoneViewModel? = null

    /**
     * In connected mode, tells which translation direction the current turn uses; updateContent
     * and checkAutoPlay read it to decide what to show and which device auto-plays.
     */
    private var proxyForClient = false
    /**
     * connectivityManager and networkCallback are kept so onDestroy can unregister the callback
     * registered in initNetworkCheck.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Inflated from a ViewStub the first time the network is down, then reused, because a stub can
     * be inflated only once.
     */
    private var netErrorView: View? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null


    /**
     * Runs the action at once if microphone permission is already granted; shows the settings
     * rationale if the system says to; otherwise stamps the time and asks. The action is not run
     * after a later grant, so the user has to press again.
     */
    private fun checkAudioPermission(function: () -> Unit) {
        // permission granted.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            function.invoke()
            return
        }
        if (ContextPermissionUtils.shouldShowRationale(
                this, Manifest.permission.RECORD_AUDIO
            )
        ) {
            // permission rationale.
            recordAudioPermissionRationale(recordSettingPermissionLauncher)
            return
        }
        // permission denied or first request.
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Saves both current and previous turns, the task ids and the flags, plus whether the guide is
     * showing, so restoreParams and initData can rebuild the screen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        f2fParentId?.let {
            outState.putString("parent_id", it)
        }
        outState.putString("sourceResult", sourceResult)
        outState.putString("targetResult", targetResult)
        outState.putString("sourceResultLast", sourceResultLast)
        outState.putString("targetResultLast", targetResultLast)
        outState.putString("mTaskId", mTaskId)
        outState.putString("mCurrentTaskId", mCurrentTaskId)
        outState.putString("sourceResultLangCode", sourceResultLangCode)
        outState.putString("targetResultLangCode", targetResultLangCode)
        outState.putString("sourceResultLastLangCode", sourceResultLastLangCode)
        outState.putString("targetResultLastLangCode", targetResultLastLangCode)
        outState.putBoolean("isWsEnd", isWsEnd)
        outState.putBoolean("isReportLogEventRS", isReportLogEventRS)
        outState.putBoolean("isNeedCheckAutoPlay", isNeedCheckAutoPlay)
        outState.putBoolean("isGuideIconVisible", binding?.guideIcon?.visibility == View.VISIBLE)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreParams(savedInstanceState)
    }

    /**
     * 对象重建时，数据还原
     */
    private fun restoreParams(outState: Bundle) {
        sourceResult = outState.getString("sourceResult", sourceResult)
        targetResult = outState.getString("targetResult", targetResult)
        sourceResultLast = outState.getString("sourceResultLast", sourceResultLast)
        targetResultLast = outState.getString("targetResultLast", targetResultLast)
        mTaskId = outState.getString("mTaskId", mTaskId)
        mCurrentTaskId = outState.getString("mCurrentTaskId", mCurrentTaskId)
        sourceResultLangCode = outState.getString("sourceResultLangCode", sourceResultLangCode)
        targetResultLangCode = outState.getString("targetResultLangCode", targetResultLangCode)
        sourceResultLastLangCode = outState.getString("sourceResultLastLangCode", sourceResultLastLangCode)
        targetResultLastLangCode = outState.getString("targetResultLastLangCode", targetResultLastLangCode)
        isWsEnd = outState.getBoolean("isWsEnd", isWsEnd)
        isReportLogEventRS = outState.getBoolean("isReportLogEventRS", isReportLogEventRS)
        isNeedCheckAutoPlay = outState.getBoolean("isNeedCheckAutoPlay", isNeedCheckAutoPlay)
        f2fParentId = outState.getString("parent_id", f2fParentId)
        if (f2fParentId.isNullOrEmpty()) {
            f2fParentId = createAutoParentId()
        }
    }

    /**
     * Opens the language sheet with request value 17, passing the target language's current value.
     * doubleClick guards the launch against repeated taps.
     */
    private fun onClickFirstLanguage() {
        val intent = SheetActivity.createLanguageIntent(
            this,
            17,
            false,
            mInterphoneViewModel?.targetLanguageData()?.value
        )

        this@InterphoneActivity.doubleClick().execute {
            languageLauncher.launchSafely(intent)
        }
    }

    /**
     * Same as onClickFirstLanguage but with request value 18 and the source language's current
     * value.
     */
    private fun onClickSecondLanguage() {
        val langIntent = SheetActivity.createLanguageIntent(
            this,
            18,
            false,
            mInterphoneViewModel?.sourceLanguageData()?.value
        )

        this@InterphoneActivity.doubleClick().execute {
            languageLauncher.launchSafely(langIntent)
        }
    }

    private suspend fun onLanguageResult(result: ActivityResult) {
        LanguageResultHandler(this, result).run()
    }

    /**
     * Returns early if either language is not loaded yet. Otherwise it passes the current target
     * as the new source and the current source as the new target, then saves that pair with
     * LanguageManager.
     */
    private fun onClickLangExchange() {
        val sourceLanguage = mInterphoneViewModel?.targetLanguageData()?.value ?: return
        val targetLanguage = mInterphoneViewModel?.sourceLanguageData()?.value ?: return
        mInterphoneViewModel?.exchangeLanguage(sourceLanguage, targetLanguage)
        LanguageManager.getInstance().saveLanguagePair(sourceLanguage, targetLanguage)
    }


    /**
     * Returns at once if the binding is missing. Role must already be set: the speak button color,
     * the guide text and which language bar is visible all depend on it (two-button bar for
     * ROLE_NONE, single picker with connection status for connected roles).
     */
    private fun initView(savedInstanceState: Bundle?) {
        val curBinding = binding ?: return

        val appCtx = applicationContext
        val statusBarSpace = curBinding.statusBarSpace
        val lp = statusBarSpace.layoutParams
        val lpCl = lp as? ConstraintLayout.LayoutParams
        // Makes the spacer as tall as the status bar, because the layout draws behind it (see
        // isFitSystemWindow).
        lpCl?.height = getStatusBarHeight(resources)
        // One provider with a 16 dp radius is shared by the language controls and the speak
        // button.
        val myViewOutlineProvider = MyViewOutlineProvider(dp2px(16))
        ViewUtils3.applyOutlineProvider(myViewOutlineProvider, curBinding.languageLayout)
        ViewUtils3.applyOutlineProvider(myViewOutlineProvider, curBinding.singleLanguageLayout)
        ViewUtils3.applyOutlineProvider(myViewOutlineProvider, curBinding.sourceLanguageBtn)
        ViewUtils3.applyOutlineProvider(myViewOutlineProvider, curBinding.ivExchangeLanguage)
        ViewUtils3.applyOutlineProvider(myViewOutlineProvider, curBinding.targetLanguageBtn)
        ViewUtils3.applyOutlineProvider(myViewOutlineProvider, curBinding.speakBtn)
        ViewUtils3.applyOutlineProvider(MyViewOutlineProvider(type = 5), curBinding.backBtnClick)
        ViewUtils3.applyOutlineProvider(MyViewOutlineProvider(type = 5), curBinding.functionTypeIconClick)

        binding?.let { b ->
            b.speakBtn.background = ContextCompat.getDrawable(
                this,
                if (role == ROLE_CLIENT) ColorResources.color_009ADA else ColorResources.color_2671EF
            )
            if (role == ROLE_NONE) {
                b.guideTip.text = getString(StringResources.long_press_tips)
            } else {
                lifecycleScope.launch {
                    initViewLanguages(b)
                }
            }
            b.tvConnectStatus.visibility = if (role > ROLE_NONE) View.VISIBLE else View.GONE
            b.clSpeak.visibility = if (role > ROLE_NONE) View.VISIBLE else View.GONE
            b.singleLanguageLayout.visibility = if (role > ROLE_NONE) View.VISIBLE else View.GONE
            b.languageLayout.visibility = if (role == ROLE_NONE) View.VISIBLE else View.GONE
        }

        val backBtnClick = curBinding.backBtnClick
        // Guarded by onSingleClick, so repeated taps cannot stack several finish calls.
        backBtnClick.onSingleClick {
            finish()
        }

        curBinding.languageLayout.setBackgroundColor(ColorAlphaHelper.getColorWithAlpha(this, ColorResources.white, 0.2f))
        curBinding.singleLanguageLayout.setBackgroundColor(ColorAlphaHelper.getColorWithAlpha(this, ColorResources.white, 0.2f))

        val real_white_color = ColorAlphaHelper.getColor(this, ColorResources.real_white)

        curBinding.tvSingleLanguage.setTextColor(real_white_color)
        curBinding.tvSourceLanguage.setTextColor(real_white_color)
        curBinding.tvTargetLanguage.setTextColor(real_white_color)

        val ivExchangeLanguage = curBinding.ivExchangeLanguage
        ivExchangeLanguage.tint(real_white_color)


        curBinding.singleLanguageLayout.onSingleClick {
            onClickFirstLanguage()
        }
        curBinding.sourceLanguageBtn.setOnClickListener {
            onClickFirstLanguage()
        }

        curBinding.ivExchangeLanguage.setOnClickListener {
            doubleClick().execute {
                onClickLangExchange()
            }
        }

        curBinding.targetLanguageBtn.setOnClickListener {
            onClickSecondLanguage()
        }

        curBinding.languageLayout.viewTreeObserver.addOnGlobalLayoutListener(
            InitViewLayoutListener(curBinding)
        )

        // 点击和长按
        curBinding.touchAnimView.touchAnimEventListener = object : TouchAnimEventListener {
            override fun onDown() {
                // ACTION_DOWN
                handler.sendEmptyMessage(MSG_WHAT_DOWN)
            }

            override fun onClick(x: Float, y: Float) {
                // click
                onSingleClickText(binding, curBinding, x, y)
            }

            // Removing DOWN first keeps a quick press-and-release from starting a recording after
            // the UP has already been queued.
            override fun onUp() {
                // ACTION_UP
                handler.removeMessages(MSG_WHAT_DOWN)
                handler.removeMessages(MSG_WHAT_STOP)
                handler.sendEmptyMessage(MSG_WHAT_UP)
            }
        }

        // init Lottie
        runCatching {
            val lvLoading = curBinding.lvLoading
            lvLoading.setRepeat(-1)
        }

        curBinding.translateTxt.onSingleClick {
            onClickTranslateTxt()
        }

        // Caps the text height at the screen height minus the top and bottom margins, so long
        // results scroll instead of pushing past those margins.
        curBinding.translateTxt.maxHeight = (DeviceInfoKt.getScreenHeight() - ContextUtils.getDimension(
            AppDimen.interphone_txt_bottom_margin
        ) - ContextUtils.getDimension(AppDimen.interphone_txt_top_margin)).toInt()

        curBinding.functionTypeIconClick.onSingleClick {
            onFunctionTypeClick(curBinding)
        }
    }

    private suspend fun initViewLanguages(binding1: InterphoneBinding) {

    }


    /**
     * Turns a tap on the touch overlay into screen coordinates and clicks the text if the tap
     * falls inside its bounds. Example: overlay at (0,200) and tap at (50,100) give (50,300); text
     * at (20,250) sized 300×100 covers x 20..320 and y 250..350, so performClick runs.
     */
    private fun onSingleClickText(textBinding: InterphoneBinding?, touchBinding: InterphoneBinding, x: Float, y: Float) {
        val textView = textBinding?.translateTxt ?: return
        val position1 = IntArray(2)
        textView.getLocationOnScreen(position1)
        val x1 = position1[0].toFloat()
        val y1 = position1[1].toFloat()
        val x2 = x1 + textView.width
        val y2 = y1 + textView.height
        val position2 = IntArray(2)
        touchBinding.touchAnimView.getLocationOnScreen(position2)
        // 绝对坐标 x,y
        val _x = x + position2[0]
        val _y = y + position2[1]
        if (_x in x1..x2 && _y in y1..y2) {
            textView.performClick()
        }
    }

    /**
     * Starts network monitoring before anything else, so the first status check also sets the
     * visibility of the touch view and the guide.
     */
    private fun initData(savedInstanceState: Bundle?) {
        initNetworkCheck()
        checkAndHandleNetworkStatus()

        savedInstanceState?.let {
            restoreParams(it)
        } ?: run {
            val intent = intent
            f2fParentId = intent.getStringExtra("parent_id")
            // An empty or missing parent id from the intent is replaced, so history rows from this
            // screen always have a group id.
            if (f2fParentId == null || f2fParentId?.isEmpty() == true) {
                f2fParentId = createAutoParentId()
            }
        }
        savedInstanceState?.let {
            // The guide is restored only if it was showing before and no translation was carried
            // over.
            val isGuideIconVisible = it.getBoolean("isGuideIconVisible", false) && targetResult.isEmpty()
            val guideIcon = binding?.guideIcon ?: return
            guideIcon.visibility(if (isGuideIconVisible) View.VISIBLE else View.GONE)
            val guideTip = binding?.guideTip ?: return
            guideTip.visibility(if (isGuideIconVisible) View.VISIBLE else View.GONE)
        }
        // The enter event is logged only on a fresh start, not on recreation.
        savedInstanceState ?: run {
            logEvent("Talkie_enter")
        }
    }

    private fun createAutoParentId(): String {
        Logger2.i(TAG, "-> createAutoParentId()")
        // The id is "f2f_" plus a hash of the current time, a random UUID and a random long, so
        // two ids made in the same millisecond still differ.
        val autoParentId = "f2f_" + hashString("${System.currentTimeMillis()}_${UUID.randomUUID()}_${Random.nextLong()}")
        Logger2.i(TAG, "<- createAutoParentId() returned: $autoParentId")
        return autoParentId
    }

    @SuppressLint("NewApi")
    private fun initNetworkCheck() {
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            // 在网络可用时调用
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Logger2.i(TAG, "onAvailable: Network is available")
                runOnUiThread {
                    checkAndHandleNetworkStatus()
                }
            }

            // 在网络丢失时调用
            override fun onLost(network: Network) {
                super.onLost(network)
                Logger2.i(TAG, "onLost: Network is lost")
                runOnUiThread {
                    checkAndHandleNetworkStatus()
                }
            }
        }
        networkCallback = callback

        connectivityManager?.registerDefaultNetworkCallback(callback)

    }

    /**
     * Online, it hides the error stub and shows the touch and text views; offline, it shows the
     * stub and hides them, so recording cannot start.
     */
    private fun checkAndHandleNetworkStatus() {
        Logger2.i(TAG, "-> checkAndHandleNetworkStatus")
        val isNetConnect = isNetworkConnected()
        if (isNetConnect) {
            netErrorView?.visibility = View.GONE
            showNetworkUI(true)
        } else {
            if (netErrorView == null) {
                netErrorView = binding?.netErrorStub?.inflate()
            }
            netErrorView?.visibility = View.VISIBLE
            showNetworkUI(false)
        }
        Logger2.i(TAG, "<- checkAndHandleNetworkStatus")
    }

    private fun showNetworkUI(isOk: Boolean) {
        Logger2.i(TAG, "-> showNetworkUI, isOk:$isOk")
        binding?.touchAnimView?.visibility = if (isOk) View.VISIBLE else View.GONE
        binding?.translateTxt?.visibility = if (isOk) View.VISIBLE else View.GONE
        // The guide shows only when online and the translation is empty, so an existing result is
        // never hidden behind it.
        setGuideUI(isOk && binding?.translateTxt?.text.isNullOrEmpty())
    }

    private fun setGuideUI(isGuideIconVisible: Boolean) {
        binding?.guideTip?.visibility = if (isGuideIconVisible) View.VISIBLE else View.GONE
        binding?.guideIcon?.visibility = if (isGuideIconVisible) View.VISIBLE else View.GONE
    }

    /**
     * The child count check keeps at most one error view in the container. Retry removes it only
     * once the network is back; otherwise it shows a toast. The icon and text depend on whether
     * the network is up when the view is built.
     */
    private fun showErrorView() {
        val childCount = binding?.errorContainer?.childCount ?: 0
        if (childCount > 0) {
            return
        }
        val errorBinding = ErrorViewBinding.inflate(layoutInflater)
        binding?.errorContainer?.addView(errorBinding.root)
        errorBinding.tvRetry.onSingleClick {
            if (!isNetworkConnected()) {
                val context = AppHolder.getInstance().getAppContext()
                showToast(context!!.getString(StringResources.network_error))
                return@onSingleClick
            }
            hideErrorView()
        }
        if (isNetworkConnected()) {
            errorBinding.ivErrorIcon.setBackgroundResource(DrawableResources.ic_server_error)
            errorBinding.tvErrorTitle.setText(StringResources.txt_disconnect)
            errorBinding.tvErrorTip.setText(StringResources.reconnect_tip)
            return
        }
        errorBinding.ivErrorIcon.setBackgroundResource(DrawableResources.ic_no_net_tips)
        errorBinding.tvErrorTitle.setText(StringResources.the_network_is_not_good)
        errorBinding.tvErrorTip.setText(StringResources.please_check_your_network)
    }

    private fun hideErrorView() {
        binding?.errorContainer?.removeAllViews()
    }

    /**
     * Starts observing what createObserver made. LiveData observers are bound to this activity's
     * lifecycle; STT setup runs in a coroutine because it suspends.
     */
    private fun initObserver(savedInstanceState: Bundle?) {
        mInterphoneViewModel?.let {
            it.sourceLanguageData().observe(this) { code ->
                initObserverSource(code)
            }
            it.targetLanguageData().observe(this) { code ->
                initObserverTarget(code)
            }
        }

        mSTTViewModel?.let {
            lifecycleScope.launch {
                initObserverStt(it, savedInstanceState)
            }
        }
        mLocalChatViewModel?.let {
            it.connectInfoLiveData.observe(this) { info ->
                initObserverConnect(info)
            }
            it.contractLiveData.observe(this) { info ->
                initObserverContract(info)
            }
        }
    }

    /**
     * Updates the source label. In connected roles it also updates the single picker, saves the
     * language as the client's or the server's own, and syncs it to the peer with code 204.
     */
    private fun initObserverSource(code: String) {
        binding?.tvSourceLanguage?.text = resources.languageDisplayName(code)
        val color = ColorAlphaHelper.getColor(this, ColorResources.real_white)
        binding?.tvSourceLanguage?.setTextColor(color)
        if (role > ROLE_NONE) {
            binding?.tvSingleLanguage?.text = resources.languageDisplayName(code)
            binding?.tvSingleLanguage?.setTextColor(color)
            Logger2.d(TAG, "同步语种变更: lanCode: $code")
            if (role == ROLE_CLIENT) {
                mLocalChatViewModel?.updateClientLanguage(code)
            } else {
                mLocalChatViewModel?.updateServerLanguage(code)
            }
            mLocalChatViewModel?.syncLanguage(role, 204, code)
        }
    }

    private fun initObserverTarget(code: String) {
        binding?.tvTargetLanguage?.text = resources.languageDisplayName(code)
        val color = ColorAlphaHelper.getColor(this, ColorResources.real_white)
        binding?.tvTargetLanguage?.setTextColor(color)
    }

    /**
     * Reads "isRecordAudio" from the saved state to rebuild the recording UI. The loading
     * animation is set only for the client role, and AudioInfoObserverSetup then wires result
     * delivery.
     */
    private suspend fun initObserverStt(it: STTViewModel, savedInstanceState: Bundle?) {
        var isRecording = false
        savedInstanceState?.let {
            isRecording = savedInstanceState.getBoolean("isRecordAudio", false)
        }
        if (isRecording) {
            setStartRecordAudioUI()
        }
        if (role == ROLE_CLIENT) {
             setLoadingUI(isRecording)
        }
        AudioInfoObserverSetup(it, this, savedInstanceState).run()
    }

    /**
     * Play and pause are guarded by isAnimating, so repeated calls do not restart the animation.
     */
    private fun setLoadingUI(isStartLoading: Boolean) {
        binding?.lvLoading?.let { view ->
            view.visibility = if (isStartLoading) View.VISIBLE else View.GONE
            if (isStartLoading) {
                if (!view.isAnimating) {
                    view.playAnimation()
                }
            } else {
                if (view.isAnimating) {
                    view.pauseAnimation()
                }
            }
        }

    }

    private fun initObserverContract(info: LocalContractBean) {
        Logger2.d(TAG, "observe message changed")
        handlerReceiveCallbackInfo(info)
    }

    private fun initObserverConnect(info: ConnectInfo) {
        Logger2.d(TAG, "observe server changed")
        refreshConnectStatusUI(info.enable)
    }

    private fun refreshConnectStatusUI(isConnect: Boolean) {
        binding?.let { binding ->
            binding.tvConnectStatus.text =
                getString(if (isConnect) StringResources.txt_connected else StringResources.txt_disconnect)
            binding.tvConnectStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isConnect) DrawableResources.ic_dot_connect else DrawableResources.ic_dot_disconnect,
                0, 0, 0
            )
        }
    }

    /**
     * refreshUiByStatus runs first for every role, then role-specific handling. A client cancels
     * the no-data timeout whenever a message carries data, and turns proxying off on status 206
     * with type 100. A server starts STT on 205 and stops it on 207.
     */
    private fun handlerReceiveCallbackInfo(info: LocalContractBean) {
        val status = info.code

        refreshUiByStatus(status)

        if (role == ROLE_CLIENT) {
            if (info.data != null) {
                handler.removeMessages(MSG_WHAT_SERVER_CONTRACT_TIME_OUT)
            }
            if (status == 206 && info.type == 100) {
                Logger2.d(TAG, "CONTRACT_STATUS_RECORDING set sendProxyRequest false")
                // 将代客户端请求改为 false
                mLocalChatViewModel?.proxyForClient = false
                proxyForClient = false
                return
            }
        } else {
            if (status == 205) {
                // A new task id is set before start, so results for this proxied session pass the
                // task id filter in handleReceiveWsAudioInfo.
                lifecycleScope.launch {
                    proxyForClient = true
                    // 代客户端请求ws 服务
                    mTaskId = MessageBuilder.createTaskId()

                    // The peer's language is the first language and falls back to "en" if unknown;
                    // the local persisted source language is the second.
                    val firstLanguageCode = mLocalChatViewModel?.remoteLanguage()
                    val secondLanguageCode = readSourceLanguage(this@InterphoneActivity)

                    Logger2.d(TAG, "代客户端请求ws firstLanguageCode: $firstLanguageCode, secondLanguageCode: $secondLanguageCode")
                    // 服务端启动录音
                    mSTTViewModel?.start(
                        this@InterphoneActivity,
                        firstLanguageCode ?: "en",
                        secondLanguageCode,
                        false,
                        false,
                        mTaskId!!,
                        true,
                        bindService = false,
                        sendProxyRequest = proxyForClient)
                }
                return
            } else if (status == 207) {
               // 服务端停止录音
                mSTTViewModel?.stopRecognition()
                return
            }
        }
    }

    /**
     * Status 206 blocks the talk button, moves the current turn into the "Last" fields and shows
     * the other side's speaking tip. Status 207 frees the button and arms the no-data timeout if
     * nothing is shown. Status 210 hides the guide and tip and shows loading.
     */
    private fun refreshUiByStatus(status: Int) {
        Logger2.d(TAG, "refreshUiByStatus , status: $status")
        when (status) {
            206 -> {
                canStartRecord = false
                binding?.translateTxt?.text = ""
                isNeedCheckAutoPlay = true
                sourceResultLast = sourceResult
                targetResultLast = targetResult
                sourceResult = ""
                targetResult = ""
                sourceResultLastLangCode = sourceResultLangCode
                targetResultLastLangCode = targetResultLangCode
                sourceResultLangCode = ""
                targetResultLangCode = ""
                lifecycleScope.launch {
                    binding?.guideIcon?.visibility = View.GONE
                    binding?.guideTip?.visibility = View.GONE
                    binding?.lvLoading?.visibility = View.VISIBLE
                    binding?.clSpeak?.visibility = View.VISIBLE
                    binding?.tvSpeakTip?.text = getString(StringResources.other_side_speak)
                    binding?.ivSpeakIcon?.visibility = View.GONE
                }
            }
            207 -> {
                canStartRecord = true
                binding?.lvLoading?.visibility = View.GONE
                if (binding?.translateTxt?.text.isNullOrEmpty()) {
                    startServerContractTimeOut()
                }
            }
            210 -> {
                lifecycleScope.launch {
                    binding?.guideIcon?.visibility = View.GONE
                    binding?.guideTip?.visibility = View.GONE
                    binding?.clSpeak?.visibility = View.GONE
                    binding?.lvLoading?.visibility = View.VISIBLE
                    binding?.ivSpeakIcon?.visibility = View.GONE
                }

            }
        }
    }

    /**
     * In connected mode, only the device receiving the translation auto-plays: a server proxying
     * for the client, or a client that is not proxying. Standalone mode clears the flag and plays
     * only if no recording is showing, so audio never plays over the microphone.
     */
    private fun checkAutoPlay() {
        if (role > ROLE_NONE) {
            Logger2.d(TAG, "checkAutoPlay ,proxyForClient: $proxyForClient; canReadInServerMode: ${ mLocalChatViewModel?.canReadInServerMode()}")
            if (proxyForClient && role == ROLE_SERVER ||
                !proxyForClient && role == ROLE_CLIENT) {
                startAutoPlayTranslateText()
            }
            return
        }
        isNeedCheckAutoPlay = false
        val isNoRecording = isRecordAudio() == false
        if (isNoRecording) {
            startAutoPlayTranslateText()
        }
    }

    /**
     * Goes through the text's click handler, so auto-play uses the same content and language
     * choice as a manual tap, and only after the session has ended.
     */
    private fun startAutoPlayTranslateText() {
        if (isWsEnd) {
            binding?.translateTxt?.performClick()
        }
    }

    /**
     * Uses the touch view's animation state as the recording flag, not isRecording.
     */
    private fun isRecordAudio(): Boolean {
        return binding?.touchAnimView?.isShowAnim() == true
    }

    /**
     * Writes only on a change, which avoids needless layout passes when the same state is set
     * again.
     */
    private fun View.visibility(visibility: Int) {
        if (this.visibility != visibility) {
            this.visibility = visibility
        }
    }

    /**
     * Starts a new turn: the previous results move into the "Last" fields, the screen is cleared,
     * back and language controls are hidden or disabled, and the speak button shrinks. fillAfter
     * keeps it shrunk until stopRecordAudioUI plays the reverse.
     */
    private fun setStartRecordAudioUI() {
        val curBinding = binding ?: return

        isNeedCheckAutoPlay = true
        sourceResultLast = sourceResult
        targetResultLast = targetResult
        sourceResult = ""
        targetResult = ""
        sourceResultLastLangCode = sourceResultLangCode
        targetResultLastLangCode = targetResultLangCode
        sourceResultLangCode = ""
        targetResultLangCode = ""

        curBinding.translateTxt.text = ""
        curBinding.tvConnectStatus.visibility(View.GONE)
        curBinding.backBtn.visibility(View.GONE)
        curBinding.backBtnClick.visibility(View.GONE)
        curBinding.guideIcon.visibility(View.GONE)
        curBinding.guideTip.visibility(View.GONE)

        curBinding.singleLanguageLayout.isEnabled = false
        curBinding.sourceLanguageBtn.isEnabled = false
        curBinding.targetLanguageBtn.isEnabled = false
        curBinding.ivExchangeLanguage.isEnabled = false

        val widthSize = dp2px(28)
        val widthSpace = screenWidth()
        val widthScale = ORIGIN - (widthSize / widthSpace)

        val heightSize = dp2px(28)
        val heightSpace = screenHeight()
        val heightScale = ORIGIN - (heightSize / heightSpace)

        // 按钮缩小
        val scaleAnimation = ScaleAnimation(
            ORIGIN, widthScale,
            ORIGIN, heightScale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = SCALE_DURATION
        scaleAnimation.fillAfter = true
        curBinding.speakBtn.startAnimation(scaleAnimation)
        setLoadingUI(true)
    }

    private fun setStopRecordAudioUiAfterAnim() {
        val curBinding = binding ?: return
        curBinding.backBtn.visibility(View.VISIBLE)
        curBinding.backBtnClick.visibility(View.VISIBLE)


        curBinding.sourceLanguageBtn.isEnabled = true
        curBinding.targetLanguageBtn.isEnabled = true
        curBinding.ivExchangeLanguage.isEnabled = true

        if (role > ROLE_NONE) {
            curBinding.singleLanguageLayout.isEnabled = true
            curBinding.tvConnectStatus.visibility(View.VISIBLE)
            curBinding.sourceLanguageBtn.isEnabled = false
            curBinding.targetLanguageBtn.isEnabled = false
            curBinding.ivExchangeLanguage.isEnabled = false
        }
    }

    /**
     * Everything runs only after checkAudioPermission confirms the grant, so no vibration, UI
     * change or engine start happens without microphone access.
     */
    private fun startRecordAudio() {
        checkAudioPermission {
            mVibrator.vibrate(binding?.speakBtn)
            isReportLogEventRS = false
            logEvent("Talkie_recognize_start")
            setStartRecordAudioUI()
            lifecycleScope.launch {
                startRecordAudioEngine()
            }
        }
    }

    /**
     * 用户点击按钮开始录音时，初始化引擎，并启动
     */
    suspend fun startRecordAudioEngine() {
        // Any TTS playback is stopped first, so it does not play over the new recording.
        stopSpeakText()
        val viewModel = mSTTViewModel
        // Without an STT view model, only the timeout is armed; it later stops the press as if the
        // user had let go.
        if (viewModel == null) {
            startTimeout()
            return
        }
        // 先初始化
        viewModel.init(this, getSourceLanguage(), getTargetLanguage(), WsConstant.SCENE.SCENE_INTERPHONE)
        // A new task id per recording makes handleReceiveWsAudioInfo drop late results from the
        // previous session (except in the client role).
        val taskId = MessageBuilder.createTaskId()
        mTaskId = taskId

        // The server tells the client with 206 and records itself, using the local and peer
        // languages. The client only signals the server and starts its local-chat recording; its
        // text arrives from the server. Standalone starts a WS STT session. Every branch arms the
        // 60-second timeout.
        if (role == ROLE_SERVER) {
            lifecycleScope.launch {
                // 服务端发消息给客户端，告知启动录音
                proxyForClient = false
                mLocalChatViewModel?.proxyForClient = false

                val sourceLanguage = mLocalChatViewModel?.localLanguage() ?: readSourceLanguage(this@InterphoneActivity)
                val targetLanguage = mLocalChatViewModel?.remoteLanguage() ?: readTargetLanguage(this@InterphoneActivity)

                Logger2.d(TAG, "startRecordAudioEngine as Server, sourceLan: $sourceLanguage ,targetLan:$targetLanguage")
                mLocalChatViewModel?.sendToClient(206)
                refreshUiByStatus(210)

                // STT 录音
                viewModel.start(
                    applicationContext,
                    sourceLanguage,
                    targetLanguage,
                    false,
                    false,
                    taskId,
                    true,
                    bindService = false,
                    sendProxyRequest = proxyForClient
                )
            }
            // 超时控制录音时长
            startTimeout()
        } else if (role == ROLE_CLIENT) {
            Logger2.d(TAG, "startRecordAudioEngine as Client")
            proxyForClient = true
            mLocalChatViewModel?.startClientRecord()
            mLocalChatViewModel?.sendToServer(206)
            refreshUiByStatus(210)
            // 超时控制录音时长
            startTimeout()
        } else {
            Logger2.d(TAG, "startRecordAudioEngine normal")
            proxyForClient = false
            val context = applicationContext
            val sourceLanguage = getSourceLanguage()
            val targetLanguage = getTargetLanguage()
            viewModel.start(
                context,
                sourceLanguage,
                targetLanguage,
                false,
                false,
                taskId,
                true,
                STTType.WS,
                true,
                false,
                null,
                null,
                null,
                null
            )
            // 超时控制录音时长
            startTimeout()
        }
    }

    /**
     * Loading is hidden even when the binding is gone. The grow-back animation reports to
     * stopAnimationListener, which restores the controls and may auto-play.
     */
    private fun stopRecordAudioUI() {
        setLoadingUI(false)
        val curBinding = binding ?: return
        if (curBinding.speakBtn.scaleX == ORIGIN) {
            val widthMic = dp2px(28)
            val widthActivity = screenWidth()
            val widthScale = ORIGIN - (widthMic / widthActivity)

            val heightMic = dp2px(28)
            val heightActivity = screenHeight()
            val heightScale = ORIGIN - (heightMic / heightActivity)


            val scaleAnimation = ScaleAnimation(
                widthScale,
                ORIGIN,
                heightScale,
                ORIGIN,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            scaleAnimation.duration = SCALE_DURATION
            scaleAnimation.fillAfter = true
            scaleAnimation.setAnimationListener(stopAnimationListener)
            curBinding.speakBtn.startAnimation(scaleAnimation)
        }
    }

    /**
     * 收到服务端音频识别结果时，进行处理
     * @param infoBean AudioToTextInfo，语音识别结果对象 含翻译内容
     */
    fun handleReceiveWsAudioInfo(infoBean: AudioToTextInfo, sendProxyRequest: Boolean) {
        val info = infoBean
        val audioWsStatus = info.audioWsStatus
        val code = info.code
        val sourceTxt = info.resultText ?: ""
        val targetTxt = info.translateResult ?: ""
        val sourceLanguage = info.sourceLanguage ?: ""
        val targetLanguage = info.targetLanguage ?: ""
        val taskId = info.taskId ?: ""
        mCurrentTaskId = taskId

        // Results whose task id differs from the current recording are dropped, except in the
        // client role, where task ids are made on the server.
        if (mCurrentTaskId != mTaskId && role != ROLE_CLIENT) {
            // 过滤非本次请求的 taskId
            Logger2.d(TAG, "taskId不匹配，丢弃数据")
            return
        }
        Logger2.d(TAG, "handleReceiveWsAudioInfo, data: $infoBean")
        // Codes 1002 and 1003 never reach the text path; each one replaces any earlier code job.
        if (code in arrayOf(1002, 1003)) {
            job?.cancel()
            job = lifecycleScope.launch(Dispatchers.Main) {
                handleReceiveCodeJob(code)
            }
            return
        }

        if (sourceLanguage.isNotEmpty() && mCurrentTaskId.equals(mTaskId)) {
            sourceResultLangCode = sourceLanguage
        }
        if (targetLanguage.isNotEmpty() && mCurrentTaskId.equals(mTaskId) ||
            (targetLanguage.isNotEmpty() && role == ROLE_CLIENT)) {
            targetResultLangCode = targetLanguage
        }

        // Final and end segments are appended and shown once both texts are non-empty. Partial
        // segments are shown on top of what has built up without being stored. Example:
        // sourceResult "Hello ", partial "wor" shows "Hello wor"; then final "world" makes "Hello
        // world".
        if (audioWsStatus == WsConstant.statusFinal() || audioWsStatus == WsConstant.statusEnd()) {
            sourceResult = sourceResult + sourceTxt
            targetResult = targetResult + targetTxt

            if (targetResult.isNotEmpty() && sourceResult.isNotEmpty()) {
                updateContent(sourceResult, targetResult, info)
            }
        } else if (sourceTxt.isNotEmpty()){
            // A new partial cancels a pending final-text message, so an older final display cannot
            // overwrite newer text.
            handler.removeMessages(MSG_WHAT_DELAY_FINAL_TRANSLATE_TXT)
            updateContent(sourceResult + sourceTxt, targetResult + targetTxt, info)
        }

        isWsEnd = audioWsStatus == WsConstant.statusEnd()
        if (isWsEnd) {
            binding?.clSpeak?.visibility = View.GONE
            binding?.guideIcon?.visibility = View.GONE
            binding?.guideTip?.visibility = View.GONE

            handler.removeMessages(MSG_WHAT_SERVER_CONTRACT_TIME_OUT)
            // A proxied session shows the final text at once; otherwise it waits 1000 ms and logs
            // the result event at the same moment.
            if (sendProxyRequest) {
                handler.sendEmptyMessage(MSG_WHAT_DELAY_FINAL_TRANSLATE_TXT)
            } else {
                handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_FINAL_TRANSLATE_TXT, 1000L)
                handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_FINAL_TRANSLATE_TXT_LOG, 1000L)
            }

            // Only standalone sessions with a translation are saved, on the IO dispatcher, as
            // history_type 2 under the current parent id and task id.
            if (targetResult.isNotEmpty() && role == ROLE_NONE) {
                f2fParentId?.let {parentId ->
                    // 保存 面板对话 ，数据到数据库
                    lifecycleScope.launch(Dispatchers.IO) {
                        val converseHistory = ConverseHistory(
                            word = sourceResult,
                            translated = targetResult,
                            from = sourceResultLangCode,
                            to = targetResultLangCode,
                            history_type = 2,
                            millis = System.currentTimeMillis(),
                            parentId = parentId,
                            taskId = mCurrentTaskId
                        )

                        mInterphoneViewModel?.saveHistory(application, converseHistory)
                    }
                }

            }
        }
    }

    private suspend fun handleReceiveCodeJob(code: Int?) {
    }


    /**
     * Server: shows the source text, or the target when proxying, and forwards to the client with
     * 201 only once a target exists. Client: shows the target when not proxying. Standalone: goes
     * through updateTranslateText. Loading hides as soon as there is content.
     */
    private fun updateContent(sourceTxt: String, targetTxt: String, info: AudioToTextInfo) {
        Logger2.d(TAG, "updateContent proxyForClient:$proxyForClient sourceTxt: $sourceTxt, targetTxt: $targetTxt")
        var content = sourceTxt
        if (role == ROLE_SERVER) {
            if (proxyForClient) {
                content = targetTxt
            }
            binding?.translateTxt?.text = content
            if (targetTxt.isNotEmpty()) {
                Logger2.d(TAG, "send to client: $info")
                mLocalChatViewModel?.sendData2Client(201, info)
            }
        } else if(role == ROLE_CLIENT) {
            if (!proxyForClient) {
                content = targetTxt
            }
            binding?.translateTxt?.text = content
        } else {
            updateTranslateText(content)
        }
        binding?.lvLoading?.visibility = if (content.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 收到服务端翻译结果后，更新显示
     */
    private fun updateTranslateText(sourceTxt: String) {
        if (role == ROLE_NONE) {
            binding?.translateTxt?.text = sourceTxt
        }
        binding?.lvLoading?.visibility = if (sourceTxt.isEmpty() && !isWsEnd) View.VISIBLE else View.GONE
        setGuideUI(false)

        if (sourceTxt.isNotEmpty() && !isReportLogEventRS) {
            isReportLogEventRS = true
            logEvent("Talkie_recognize_success")
        }
    }

    /**
     * Clears the flag and the read-along highlight before stopping the engine, so the UI does not
     * depend on a completion callback arriving.
     */
    private fun stopSpeakText() {
        Logger2.i(TAG, "-> stopSpeakText()")
        isPlaying = false

        binding?.translateTxt?.let {
            it.text = it.text.toString()
        }

        mTTSViewModel?.stopSpeaking()
        Logger2.i(TAG, "<- stopSpeakText()")
    }

    /**
     * 结束目前的录音状态
     */
    private fun stopRecordAudio() {
        Logger2.d(TAG, "stopRecordAudio")
        stopRecordAudioUI()
        handler.removeMessages(MSG_WHAT_DOWN)
        stopRecordAudioEngine()
    }

    /**
     * 停止录音的逻辑
     */
    private fun stopRecordAudioEngine() {
        Logger2.d(TAG, "stopRecordAudioEngine")
        mSTTViewModel?.stopRecognition()

        if (role > ROLE_NONE) {
            mLocalChatViewModel?.stopRecording()
            if (role == ROLE_CLIENT) {
                if (binding?.translateTxt?.text.isNullOrEmpty()) {
                    startServerContractTimeOut()
                }
            }
        }
        handler.removeMessages(MSG_WHAT_TIME_OUT)
    }

    /**
     * Re-arming removes any earlier timeout, so only the latest one can fire.
     */
    private fun startTimeout(time: Long = KEY_MAX_AUDIO_LENGTH) {
        handler.removeMessages(MSG_WHAT_TIME_OUT)
        handler.sendEmptyMessageDelayed(MSG_WHAT_TIME_OUT, time)
    }

    /**
     * Like startTimeout, only one no-data timeout is pending at a time.
     */
    private fun startServerContractTimeOut(time: Long = KEY_MAX_NO_CONTACT_DATA_LENGTH) {
        handler.removeMessages(MSG_WHAT_SERVER_CONTRACT_TIME_OUT)
        handler.sendEmptyMessageDelayed(MSG_WHAT_SERVER_CONTRACT_TIME_OUT, time)
    }

    /**
     * Playback stops when the screen is paused, so audio does not go on in the background.
     */
    override fun onPause() {
        super.onPause()
        if (isPlaying) {
            // 如果正在播放，则先停止
            mTTSViewModel?.stopPlayback()
        }
    }


    private fun onFunctionTypeClick(o: InterphoneBinding) {
        val imageView = o.functionTypeIcon
        showLayoutPopupWindow(imageView)
    }


    /**
     * A second tap while the popup is showing only closes it. The popup is 56 dp wide. In
     * right-to-left layouts it is offset 30 dp; otherwise its right edge lines up with the
     * anchor's (anchor width minus 56 dp). The vertical offset is 35 px.
     */
    private fun showLayoutPopupWindow(view: View) {
        Logger2.i(TAG, "mLayoutPopupWindow?.isShowing() : ${mLayoutPopupWindow?.isShowing}")
        if (mLayoutPopupWindow?.isShowing == true) {
            // 弹窗正在展示时，释放之前的弹窗并中断
            mLayoutPopupWindow?.dismiss()
            mLayoutPopupWindow = null
            Logger2.w(TAG, "<- showLayoutPopupWindow() interrupted, popup window already showing")
            return
        }
        val popupLayoutBinding = PopupInterphoneBinding.inflate(layoutInflater)
        val container = popupLayoutBinding.root
        mLayoutPopupWindow = PopupWindow(this, null, 0, StyleResources.OsListPopupWindowStyle)
        val popupWindow = mLayoutPopupWindow ?: return
        popupWindow.setBackgroundDrawable(getDrawable(DrawableResources.popwindow_background_radius_16dp))
        popupWindow.contentView = container
        val popupWidth = dpToPx(56)
        popupWindow.width = popupWidth
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener {
            if (!isChangingConfigurations) {
                // 没有屏幕旋转操作
            }
        }

        popupWindow.showAsDropDown(
            view,
            if (LocaleUtils.isRtl()) dpToPx(30) else view.width - popupWidth,
            35
        )
        /**
         * 跳转面板功能
         */
        popupLayoutBinding.popFace2face.onSingleClick {
            showLayoutPopupWindowFace2face()
        }

        popupLayoutBinding.popInterpreter.onSingleClick {
            showLayoutPopupWindowInterpreter()
        }

        popupLayoutBinding.popInterphone.onSingleClick {
            showLayoutPopupWindowInterphone()
        }

    }

    private fun showLayoutPopupWindowFace2face() {
        onClickPopFace2face()
        mLayoutPopupWindow?.dismiss()
        finish()
    }

    private fun showLayoutPopupWindowInterpreter() {
        onClickPopInterpreter()
        mLayoutPopupWindow?.dismiss()
        finish()
    }

    private fun showLayoutPopupWindowInterphone() {
        mLayoutPopupWindow?.dismiss()
    }

    /**
     * Opens the interpreter deep link with the parent id, stores 1 under "to_f2f_type" and fades
     * over before finishing.
     */
    private fun onClickPopInterpreter() {
        logEvent("CO_face_chat_click")
        lifecycleScope.launch {
            Logger2.i(TAG, "-> toConversationActivity()")
            var intent = Intent(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                data = Uri.parse("hitranslate://com.lormetia.translate/interpreter")
            }
            f2fParentId?.let {
                intent.putExtra("parent_id", it)
            }
            val options = ActivityOptions.makeCustomAnimation(this@InterphoneActivity, AnimResources.fade_in, AnimResources.fade_out)
            HiSPUtil.putInt("to_f2f_type", 1)
            this@InterphoneActivity.startActivitySafely(intent, options.toBundle())
            finish()
            Logger2.i(TAG, "<- toConversationActivity()")
        }
    }

    /**
     * Same as onClickPopInterpreter but opens face2face and stores 0 under "to_f2f_type".
     */
    private fun onClickPopFace2face() {
        lifecycleScope.launch {
            Logger2.i(TAG, "-> toFace2faceActivity()")
            var intent = Intent(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                data = Uri.parse("hitranslate://com.lormetia.translate/face2face")
            }
            f2fParentId?.let {
                intent.putExtra("parent_id", it)
            }
            val options = ActivityOptions.makeCustomAnimation(this@InterphoneActivity, AnimResources.fade_in, AnimResources.fade_out)
            HiSPUtil.putInt("to_f2f_type", 0)

            this@InterphoneActivity.startActivitySafely(intent, options.toBundle())

            finish()
            Logger2.i(TAG, "<- toFace2faceActivity()")
        }
    }

    /**
     * Returning false lets the layout draw under the system bars; the status bar spacer set in
     * initView makes up the height.
     */
    override fun isFitSystemWindow(): Boolean {
        return false
    }

    override fun isLight(): Boolean {
        return false
    }

    /**
     * Any earlier dialog is dismissed before a new one is made, so there is at most one. It cannot
     * be cancelled by back or an outside tap. OK opens app settings through the given launcher,
     * whose result closes it.
     */
    private fun recordAudioPermissionRationale(safLauncher: ActivityResultLauncher<Intent>) {
        dismissSettingDialog()
        val reminder = getString(StringResources.need_permission_reminder, "[RECORD_AUDIO]")
        val settingDialog = PermissionDialog(this, reminder)
        mPermissionDialog = settingDialog
        settingDialog.setCancelable(false)
        settingDialog.setPerClickListener(object : PermissionDialog.ClickCallback {
            override fun onOkClick() {
                // go to app settings page.
                openAppSettings(this@InterphoneActivity, safLauncher)
            }

            override fun onCancelClick() {
                dismissSettingDialog()
            }
        })
        settingDialog.show()
    }

    /**
     * Dismiss runs only if the dialog is showing and inside runSafely; the reference is always
     * cleared.
     */
    private fun dismissSettingDialog() {
        val settingDialog = mPermissionDialog ?: return
        if (settingDialog.isShowing) {
            runSafely {
                settingDialog.dismiss()
            }
        }
        mPermissionDialog = null
    }

    /**
     * Turns off the close transition: overrideActivityTransition on API 34 and above,
     * overridePendingTransition below.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE, 0, 0
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InterphoneBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Read before the init calls, because each of them branches on role.
        role = intent.getIntExtra(KEY_OF_ROLE, ROLE_NONE)

        val sdkInt = Build.VERSION.SDK_INT
        // Edge-to-edge: the navigation bar contrast scrim is off and status bar icons are light.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        binding?.root?.let {
            afterSetContentView(it, 0, 0, 0, 0)
            // Below API 35 the window is set not to fit system windows and the navigation bar is
            // made transparent here.
            if (sdkInt < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowStyleUtil.setDecorFitsSystemWindows(window, false)
                window.navigationBarColor = Color.TRANSPARENT
            }

            // The view models must exist before initObserver subscribes to them.
            // mLocalChatViewModel is created before initObserver runs, and its session is started
            // inside a coroutine.
            createObserver(savedInstanceState)
            initView(savedInstanceState)
            initObserver(savedInstanceState)
            initData(savedInstanceState)
        }
    }

    /**
     * All view models are scoped to this activity; LocalChatViewModel is created only for
     * connected roles. Language reads suspend, so TTS preparation and session start run in a
     * coroutine that finishes after onCreate.
     */
    private fun createObserver(savedInstanceState: Bundle?) {
        val application = this
        mInterphoneViewModel = ViewModelProvider(application).get(InterphoneViewModel::class.java)
        mInterphoneViewModel?.attach(this)
        mSTTViewModel = ViewModelProvider(application).get(STTViewModel::class.java)

        mTTSViewModel = ViewModelProvider(application).get(TTSViewModel::class.java)

        if (role > ROLE_NONE) {
            mLocalChatViewModel = ViewModelProvider(application).get(LocalChatViewModel::class.java)
        }

        lifecycleScope.launch {
            // 初始化TTS
            mTTSViewModel?.prepareSpeech(
                applicationContext,
                getSourceLanguage(),
                getTargetLanguage(),
                WsConstant.TtsScene.SCENE_FACE_TO_FACE
            )

            if (role > ROLE_NONE) {
                mLocalChatViewModel?.let {
                    it.initSession(role, getSourceLanguage(), mSTTViewModel)
                }
            }
        }
    }

    /**
     * Releases the local server singleton and unregisters the network callback, so no more status
     * checks run against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissSettingDialog()
        LocalServerManager.getInstance().release()

        connectivityManager?.let {
            networkCallback?.let {
                connectivityManager?.unregisterNetworkCallback(it)
            }
        }
    }

    /**
     * Single entry point for press, release, timeout and delayed display events, all on the main
     * thread.
     */
    private fun onHandleMsg(msg: Message) {
        when(msg.what) {
            MSG_WHAT_DOWN -> {
                // Ignored while the other side is speaking (status 206 cleared canStartRecord).
                if (!canStartRecord) {
                    return
                }
                isRecording = true
                startRecordAudio()
            }
            MSG_WHAT_UP -> {
                isRecording = false
                stopRecordAudio()
            }
            MSG_WHAT_STOP -> {
                stopRecordAudio()
            }
            // When the recording limit is reached, a release is simulated and the touch animation
            // cancelled, so the UI matches a real lift.
            MSG_WHAT_TIME_OUT -> {
                if (isRecording) {
                    handler.removeMessages(MSG_WHAT_DOWN)
                    handler.sendEmptyMessage(MSG_WHAT_UP)
                    binding?.touchAnimView?.cancelAll()
                }
            }
            // The speaking tip is always hidden; the guide comes back only if still no text is
            // shown.
            MSG_WHAT_SERVER_CONTRACT_TIME_OUT -> {
                binding?.let { binding ->
                    binding.clSpeak.visibility = View.GONE
                    if (!this.binding?.translateTxt?.text.isNullOrEmpty()) return@let
                    binding.guideIcon.visibility = View.VISIBLE
                    binding.guideTip.visibility = View.VISIBLE
                }
            }
            // In standalone mode this replaces the source text with the final translation.
            // Auto-play is checked only once the session has ended and the turn still needs it.
            MSG_WHAT_DELAY_FINAL_TRANSLATE_TXT -> {
                updateTranslateText(targetResult)
                if (isWsEnd && isNeedCheckAutoPlay) {
                    checkAutoPlay()
                }
            }
            MSG_WHAT_DELAY_FINAL_TRANSLATE_TXT_LOG -> {
                logEvent("Talkie_result_show")
            }
        }
    }
}
