/*
 * Runs a speech-to-text translation session on the system's dynamic island, keeping one session
 * Status and redrawing the island card from it. Recognition results come from the STTViewModel's
 * LiveData into handleRecognitionInfo. It filters them by code, status and task id, stores
 * finished sentences in two TreeMaps and arms timeout messages. All timed work goes through one
 * Handler held by HandlerRegistry, whose messages handleMessage dispatches; registerHandler in
 * onCreate has to run before any of them is handled. updateIslandLastInfo joins the texts and
 * pushes either a TranslateBusinessData (API 36+) or a capsule Island with an ExpandIsland, and
 * button taps come back as intent actions that handleAction turns into recording, playback through
 * IslandPlayer, or closing. isSupportIsland caches its answer in isSupported, and several paths,
 * including the observer registration in getOrCreateViewModel, act only once that cache holds
 * true.
 */
package com.lormetia.translate.island.asr

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.fenrivio.speech2text.STTType
import com.transsion.island.sdk.EnterAnimationListener
import com.transsion.island.sdk.bean.Code
import com.transsion.island.sdk.bean.Element
import com.transsion.island.sdk.bean.ExpandIsland
import com.transsion.island.sdk.bean.Island
import com.transsion.island.sdk.bean.Translation
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.tool.isFastClick
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.tool.isF2fAuto
import com.lormetia.translatf.R
import java.util.Locale
import java.util.TreeMap
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppOverlayUtils
import unnamed.BaseNetChangeListener
import unnamed.ContextUtils
import unnamed.ConverseBean
import unnamed.DeviceUtils
import unnamed.DynamicIslandConfig
import unnamed.DynamicIslandManager
import unnamed.IdUtils
import unnamed.IslandResUtils
import unnamed.IslandTranslation
import unnamed.IslandUtils
import unnamed.Logger2
import unnamed.NetworkStateManager
import unnamed.PermissionRationale
import unnamed.PlayCompletionListener
import unnamed.PlayRangeListener
import unnamed.TemplateRemoteViews
import unnamed.TextViewUtils
import unnamed.TranslateBusinessData
import unnamed.TranslateRemoteViews
import unnamed.getServicePendingIntent

/**
 * 灵动岛上的语音识别与翻译。
 */
class IslandCase : ViewModelStoreOwner {

    /**
     * Holds the log tag and the fixed island id; the same ISLAND_ID is set on the capsule built
     * for older systems and is passed to cancel when the island is torn down.
     */
    companion object {
        private const val TAG = "IslandCase"
        private const val ISLAND_ID = 1013
    }

    // Handler 消息类型
    private object MsgWhat {
        /**
         * Message codes for the one shared handler. Callers usually remove a code before posting
         * it again, so a new delay replaces the old one instead of queueing a second message.
         */
        const val SHOW_ISLAND = 10
        const val UPDATE = 11
        const val DELAY_UPDATE_FOR_ERROR = 12
        const val STOP_IF_IS_SILENT = 13
        const val STOP_IF_IS_SILENT_AFTER_MUTE = 14
        const val RECORD_MAX = 15
        const val CHECK_ACTIVITY_TIME = 16
        const val RECORD_COMPLETED = 17
        const val PLAY_COMPLETED = 18
    }

    // 当前句子的原文
    private var originText: String? = null

    // 当前句子的翻译
    private var translateText: String? = null

    // 已结束句子的原文
    private val sentenceResults = TreeMap<Long, String>()

    // 已结束句子的翻译结果
    private val translateResults = TreeMap<Long, String>()

    // 源语言名
    private var sourceLanguageName: String? = null

    // 目标语言名
    private var targetLanguageName: String? = null

    // 源语言（tag）
    private var sourceLanguageTag: String = ""

    // 目标语言（tag）
    private var targetLanguageTag: String = ""

    /**
     * The single session state read by the island builders and the message handler; it is written
     * only inside this class, through resetStatus or by direct assignment in the listeners.
     */
    var lastStatus: Status = Status.Initial
        private set
    /**
     * Localized network-error text, loaded once in updateIslandLastInfo and passed on as
     * resultStatus; createExpandIsland returns null for NetError when it is null.
     */
    private var netErrorToast: String? = null
    /**
     * Drives the dot placeholder while recording has no text yet; it is post-incremented on each
     * such update and reset to 0 when a new recording clears the old one.
     */
    private var sentenceIndex = 0

    /**
     * Main-thread coroutine scope created on first use; it runs the failure toast, event emission,
     * the delayed stop after a manual stop, and auto-play.
     */
    private val scope by lazy { MainScope() }
    /**
     * Id of the current recognition task; handleRecognitionInfo drops results whose taskId differs
     * from it. It is empty after resetTaskId.
     */
    private val taskIdState = MutableStateFlow("")
    /**
     * Exposes the same MutableStateFlow object, so holders see every id set by generateTaskId,
     * startRecording or resetTaskId.
     */
    val taskIdFlow = taskIdState

    /**
     * Moves the session into and out of NetError as connectivity changes; one instance is added in
     * onCreate and removed in onDestroy when the context is an activity.
     */
    private class NetChangeListener(
        private val islandCase: IslandCase
    ) : BaseNetChangeListener {
        /**
         * On reconnect only a NetError state is cleared; the status goes back to Initial and any
         * pending UPDATE is replaced by an immediate one so the card redraws.
         */
        override fun onNetConnect(context: Context?) {
            if (islandCase.lastStatus == Status.NetError) {
                islandCase.lastStatus = Status.Initial
                islandCase.getHandler()?.removeMessages(MsgWhat.UPDATE)
                islandCase.getHandler()?.sendEmptyMessage(MsgWhat.UPDATE)
            }
        }

        /**
         * Losing the network matters only while audio is being recognized: Recording or
         * Translating become NetError, and every other status is left as it is.
         */
        override fun onNetDisconnect(context: Context?) {
            val current = islandCase.lastStatus
            if (current == Status.Recording || current == Status.Translating) {
                islandCase.lastStatus = Status.NetError
                islandCase.getHandler()?.removeMessages(MsgWhat.UPDATE)
                islandCase.getHandler()?.sendEmptyMessage(MsgWhat.UPDATE)
            }
        }
    }

    /**
     * Backing store for viewModelStore; it is created lazily and is cleared and dropped by
     * releaseViewModelStore, which also clears the STTViewModel kept in it.
     */
    private var viewModelStoreInternal: ViewModelStore? = null

    // 播放时展示的原文、译文和语种
    private var playingOriginText: String? = null
    /**
     * Snapshot of what was last played, set by setPlayingInfo. While the status is Playing or
     * PlayingCompleted the island builders prefer these values over the live text, and resetState
     * empties them.
     */
    private var playingTranslatedText: String? = null
    private var playingTargetTag: String = ""
    private var playingSourceLanguage: String = ""
    private var playingTargetLanguage: String = ""

    /**
     * Pending debounced applyIslandSwitch started by onIslandSwitchChange; it is cancelled when
     * another change arrives within 300 ms.
     */
    private var switchJob: Job? = null
    /**
     * Wall-clock time of the last applied switch change; it is null until the first one, which is
     * then compared against 0.
     */
    private var lastSwitchTime: Long? = null
    /**
     * Main-thread scope used only for the switch debounce job, separate from scope.
     */
    private var switchScope: CoroutineScope? = CoroutineScope(Dispatchers.Main)

    /**
     * Returns the cached STTViewModel or builds one through the given owner, which defaults to
     * this class's own store. The observer on its result LiveData is attached only when
     * isSupported already holds true, so isSupportIsland has to have run first; otherwise results
     * never reach handleRecognitionInfo.
     */
    fun getOrCreateViewModel(owner: ViewModelStoreOwner = this): STTViewModel? {
        viewModel?.let {
            return it
        }

        // When owner is another store owner, the instance comes from that owner's store, and
        // releaseViewModelStore does not clear it.
        val providers = ViewModelProvider(owner)
        viewModel = providers[STTViewModel::class.java]

        // 支持灵动岛时，观察识别的状态。
        if (isSupported == true) {
            // observeForever keeps the observer active without a lifecycle, so it stays attached
            // until destroyAll removes it.
            getAudioInfoLiveData()?.observeForever(audioInfoObserver)
        }
        return viewModel
    }

    /**
     * Lazily creates one ViewModelStore and reuses it until releaseViewModelStore drops it; the
     * next access then creates a fresh store.
     */
    override val viewModelStore: ViewModelStore
        get() {
            return viewModelStoreInternal ?: ViewModelStore().also {
                viewModelStoreInternal = it
            }
        }

    private var viewModel: STTViewModel? = null

    /**
     * Lazy, so exactly one observer instance exists and destroyAll removes the same object that
     * was added.
     */
    private val audioInfoObserver by lazy {
        Observer<AudioToTextInfo> { value ->
            handleRecognitionInfo(value)
        }
    }

    /**
     * The handler lives in HandlerRegistry.instance, not in this object. Every timer here is
     * posted to it, and a post is skipped while it is null.
     */
    private fun getHandler(): Handler? {
        return HandlerRegistry.instance.handler
    }

    /**
     * Completion callback handed to the player; because it is lazy, the same instance is set on
     * every play.
     */
    private val iPlayCompletionListener by lazy {
        object : PlayCompletionListener {
            /**
             * Marks playback as finished, forces a redraw of the card, then posts PLAY_COMPLETED,
             * which sends the voice_broadcast analytics event.
             */
            override fun onPlayCompletion() {
                lastStatus = Status.PlayingCompleted
                getHandler()?.removeMessages(MsgWhat.UPDATE)
                getHandler()?.sendEmptyMessage(MsgWhat.UPDATE)
                getHandler()?.sendEmptyMessage(MsgWhat.PLAY_COMPLETED)
            }

            override fun onFailed(isEarphonePlay: Boolean) {
                // Without the app's context no toast is shown; the toast runs in the island scope.
                Logger2.e(TAG, "play failed. ctx:${ContextUtils.getApplication() == null}")
                ContextUtils.getApplication()?.let { context ->
                    scope.launch {
                        Toast.makeText(context, R.string.island_play_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Receives the previous conversation as history when a new island recording starts; it is set
     * by setConverseCallback and cleared in onDestroy.
     */
    private var converseCallback: ((ConverseHistory) -> Unit)? = null
    /**
     * Task tag stored in every ConverseHistory built here.
     */
    private var converseTaskTag: String? = null

    // 登记是否由通话结束
    private var isEndByCall: Boolean? = null

    /**
     * Does nothing when the island is unsupported. Otherwise it registers the message listener and
     * initializes the controller. For an activity, it hooks the enter-island animation so that the
     * animation's start triggers checkStartShowIsland. Finally it starts listening for network
     * changes.
     */
    open fun onCreate(context: Context) {
        Logger2.d(TAG, "onCreate, ")
        if (!isSupportIsland(context)) {
            Logger2.i(TAG, "isSupportIsland:false")
            return
        }
        // Must come before any message is handled; handleMessage gets its context from this call,
        // so the latest caller's context serves all later messages.
        registerHandler(context)
        IslandController.instance.init(context, false)
        if (context is Activity) {
            val result = IslandController.instance.addEnterIslandAnimation(
                context,
                object : EnterAnimationListener {
                    override fun onAnimationEnd(s: String?) {
                        Logger2.i(TAG, "onAnimationEnd p0:$s")
                    }

                    override fun onAnimationStart(s: String?) {
                        Logger2.i(TAG, "onAnimationStart p0:$s")
                        // The start of the enter animation is the cue to offer the island;
                        // isForeground keeps its default of false here.
                        checkStartShowIsland(context)
                    }
                }
            )
            Logger2.i(TAG, "showIsland, addEnterIslandAnimation anim $result")
        }
        NetworkStateManager.instance.addListener(netChangeListener)
    }

    /**
     * Relies on the cached isSupported, so it does nothing if isSupportIsland never returned true.
     * Only an activity unregisters the listeners, and the island is closed only when that activity
     * is finishing, so an activity recreated for a configuration change keeps it.
     */
    open fun onDestroy(context: Context) {
        Logger2.i(TAG, "onDestroy, ")
        if (isSupported != true) {
            Logger2.i(TAG, "onDestroy, isSupportIsland:false")
            return
        }
        if (context is Activity) {
            NetworkStateManager.instance.removeListener(netChangeListener)
            val instance = IslandController.instance
            instance.removeEnterIslandAnimation(context)
            if (context.isFinishing) {
                closeIsland(context)
            }
            converseCallback = null
        }
    }

    /**
     * Public entry for closing; it is a user-initiated destroyIslandImpl, which also stops
     * playback.
     */
    open fun closeIsland(context: Context) {
        destroyIslandImpl(context)
    }

    /**
     * The island is offered on leaving only when AppOverlayUtils reports that the app is not in
     * the foreground.
     */
    open fun onUserLeaveHint(context: Context) {
        val isForeground = AppOverlayUtils.isAppInForeground(context)
        checkStartShowIsland(context, isForeground)
    }

    /**
     * Returning to the app removes the island with fromUser false, so playback is not stopped by
     * this call.
     */
    open fun onResume(context: Context) {
        Logger2.d(TAG, "onResume, ")
        destroyIslandImpl(context, false)
    }

    open fun onPause(context: Context) {
        Logger2.i(TAG, "onPause, ")
    }

    /**
     * Clearing the store clears the STTViewModel held in it; destroyAll resets the viewModel field
     * separately.
     */
    private fun releaseViewModelStore() {
        viewModelStoreInternal?.clear()
        viewModelStoreInternal = null
    }

    /**
     * Tears the island down. It clears the playback snapshot, stops playback only when fromUser is
     * true and leaves recognition running. On supported devices it also removes all handler
     * messages, cancels the island and stops the service.
     */
    private fun destroyIslandImpl(context: Context, fromUser: Boolean = true) {
        Logger2.i(TAG, "destroyIslandImpl, id:$ISLAND_ID")
        resetState()
        // stopRecord is false here, so closing the island stops the silence and max-length timers
        // but not recognition itself.
        stopTtsAndRecord(fromUser, false, "destroyIslandImpl")
        if (isSupported == true) {
            // Drops every pending timer, including CHECK_ACTIVITY_TIME and RECORD_COMPLETED, so no
            // redraw or auto-play arrives after the island is gone.
            getHandler()?.removeCallbacksAndMessages(null)
            IslandController.instance.cancel(ISLAND_ID)
            IslandService.stop(context)
        }
    }

    /**
     * Closes the island first, so timers and playback stop before the view model and its store are
     * released.
     */
    fun destroyAll(context: Context) {
        closeIsland(context)
        releaseViewModelStore()

        // The observer is removed after the store is cleared. The viewModel field is then
        // dropped, so the next access builds a fresh instance.
        getAudioInfoLiveData()?.removeObserver(audioInfoObserver)
        viewModel = null
        Logger2.i(TAG, "destroyImpl,")
    }

    /**
     * Cached support result: null means not yet checked, and isSupportIsland fills it in.
     * applyIslandSwitch resets it to force a recheck. Paths that test isSupported == true treat
     * the unchecked state as unsupported.
     */
    private var isSupported: Boolean? = null

    /**
     * The part of the translation shown while playing, at most three wrapped lines from
     * calPlayingText; handlePlayingRange moves it forward as speech progresses, and
     * clearLastRecordMsg clears it.
     */
    private var playingText: String? = null
    private var textPaint: TextPaint? = null
    /**
     * Cached wrap width in pixels; 0 means not yet computed, so it is set once from the first
     * context seen.
     */
    private var maxLineWidth: Int = 0

    /**
     * Elapsed-realtime stamp of the last island use, which the CHECK_ACTIVITY_TIME handler
     * compares against the 60 s limit.
     */
    @Volatile
    private var lastActivityTime: Long = 0L

    private fun calPlayingText(
        context: Context,
        translateText: String
    ): String {
        if (maxLineWidth == 0) {
            // The width is computed once from the first context and never recomputed, so a later
            // change of screen width keeps the old value.
            maxLineWidth = (AppOverlayUtils.getScreenWidth(context)
                    - TextViewUtils.dpToPx(52f)).toInt()
        }

        // The paint is built once: 14.6 dp sans-serif at weight 500 where the platform supports
        // weights, else the medium family name.
        if (textPaint == null) {
            textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            val fontFamilyName = "sans-serif"
            val scaledDensity = context.resources.displayMetrics.density

            textPaint?.apply {
                density = scaledDensity
                textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 14.6f, context.resources.displayMetrics
                )
            }
            val defaultTypeface = Typeface.create(fontFamilyName, Typeface.NORMAL)
            // 字重 500
            textPaint?.typeface =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface.create(defaultTypeface, 500, false)
                } else {
                    Typeface.create("$fontFamilyName-medium", Typeface.NORMAL)
                }
        }
        // textPaint was set just above, so this fallback only satisfies the nullable type.
        val paint = textPaint ?: return translateText
        val result = StaticLayout.Builder.obtain(
            translateText, 0, translateText.length, paint, maxLineWidth
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(true)
            .build()

        // 最多取前 3 行
        val sb = StringBuilder()
        // min caps the count at three lines; a one-line layout loops once.
        val lineSize = min(3, result.lineCount)
        for (s in 0 until lineSize) {
            val extract = translateText.substring(result.getLineStart(s), result.getLineEnd(s))
            sb.append(extract)
        }
        return sb.toString()
    }

    /**
     * 根据播放进度刷新灵动岛上展示的播放文本。
     */
    private fun handlePlayingRange(
        context: Context,
        translateText: String,
        start: Int,
        end: Int,
    ): Boolean {
        // Each progress tick counts as island use, so the 60 s idle close keeps moving back while
        // audio plays.
        getHandler()?.removeMessages(MsgWhat.CHECK_ACTIVITY_TIME)
        getHandler()?.sendEmptyMessageDelayed(MsgWhat.CHECK_ACTIVITY_TIME, 60_000)
        Logger2.i(TAG, "handlePlayingRange, start delayed 60000 ms close island")
        lastActivityTime = SystemClock.elapsedRealtime()

        // After the window was cleared, it is computed from the full text on the first tick.
        if (playingText.isNullOrEmpty()) {
            playingText = calPlayingText(context, translateText)
            Logger2.i(TAG, "calPlayingText, mPlayingText 1 :$playingText")
        }
        val shownText = playingText ?: ""
        // index is the character offset inside the full translation at which the shown window
        // ends.
        val index = translateText.indexOf(shownText) + shownText.length
        val length = translateText.length
        // gap moves the refresh threshold a few characters before the window end so the next
        // window appears early. Example: a 100-character English text with a 40-character window
        // gives index 40, delay 5 and gap 35/40, so the threshold is 35. A zh target uses delay 2,
        // giving a threshold of 38. When the window already reaches the text end, gap is 1 and the
        // threshold is the full length.
        val gap = if (index == length) {
            1F
        } else {
            (index - getDelayForLanguage(targetLanguageTag)).toFloat() / index
        }
        // true means no redraw, because speech is still inside the current window while Playing.
        // Both listeners that call this ignore the return value.
        if (end < (index * gap) && lastStatus == Status.Playing) {
            Logger2.i(
                TAG,
                "calPlayingText, end:$end, index:$index, length * $gap:${index * gap}"
            )
            return true
        }
        // A tick outside the window, or any tick while the status is not Playing, sets Playing.
        resetStatus("17", Status.Playing)
        // The new window starts at the character being spoken; a start at or past the end falls
        // back to the beginning of the text.
        playingText = if (start < length) {
            calPlayingText(context, translateText.substring(start))
        } else {
            calPlayingText(context, translateText)
        }
        Logger2.i(TAG, "calPlayingText, translateText:$translateText")
        Logger2.i(TAG, "calPlayingText, start:$start, end:$end")
        Logger2.i(TAG, "calPlayingText, mPlayingText:$playingText")
        getHandler()?.removeMessages(MsgWhat.UPDATE)
        getHandler()?.sendEmptyMessage(MsgWhat.UPDATE)
        return false
    }

    /**
     * Both language checks answer false while no view model has been created.
     */
    fun checkLanguagePair(context: Context, source: String, target: String): Boolean {
        return viewModel?.canStartEngine(context, source, target) ?: false
    }

    // 检查给定的源语言和目标语言组合是否支持翻译功能。
    fun isLanguagePairSupported(source: String, target: String): Boolean {
        return viewModel?.isLanguagePairSupported(source, target) ?: false
    }

    fun startSpeechToText(
        context: Context,
        source: String,
        target: String,
        sceneSpeechToText: WsConstant.SCENE,
    ) {
        viewModel?.init(context, source, target, sceneSpeechToText)
    }

    /**
     * Stores the tags used for island recording and by the player; a finished sentence may later
     * overwrite them with the languages the service reports.
     */
    fun updateLanguages(context: Context, source: String, target: String) {
        sourceLanguageTag = source
        targetLanguageTag = target
        getPlayer().setLanguages(context, source, target)
    }

    fun addRecentLanguages(inputFirstLangCode: String, inputSecondLangCode: String) {
        viewModel?.addRecentLanguage(inputFirstLangCode)
        viewModel?.addRecentLanguage(inputSecondLangCode)
    }

    /**
     * Removes a pending SHOW_ISLAND before posting, so repeated calls queue one show; the work
     * runs in showIslandByHomeAction.
     */
    open fun scheduleShowIsland(context: Context) {
        getHandler()?.removeMessages(MsgWhat.SHOW_ISLAND)
        getHandler()?.sendEmptyMessage(MsgWhat.SHOW_ISLAND)
    }

    /**
     * Gate for showing the island when the user leaves. It skips when the island is already
     * showing, when a suspend mark is pending, when microphone permission is missing, or when the
     * app is in the foreground.
     */
    private fun checkStartShowIsland(context: Context, isForeground: Boolean = false) {
        val isShowingIsland = isIslandShowing()
        Logger2.i(TAG, "checkStartShowIsland isShowingIsland:$isShowingIsland")
        if (isShowingIsland) {
            return
        }
        // The suspend mark is consumed here: it blocks one show attempt and is then cleared.
        if (islandSuspended == true) {
            islandSuspended = null
            return
        }
        val permissionOk = PermissionRationale.hasPermission(context, Manifest.permission.RECORD_AUDIO)
        Logger2.i(TAG, "onUserLeaveHint, permissionOk:$permissionOk isForeground:$isForeground")
        if (!permissionOk || isForeground) {
            return
        }
        scheduleShowIsland(context)
    }

    /**
     * Only API 36 and above with island support ask the service to update; other devices return
     * early.
     */
    fun showIsland(context: Context) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < 36) {
            Logger2.i(TAG, "android:$sdkInt < 36")
            return
        }
        if (isSupportIsland(context).not()) {
            Logger2.i(TAG, "isSupportIsland:false")
            return
        }
        IslandService.update(context, 0)
    }

    /**
     * Runs on SHOW_ISLAND. If TTS is already playing, it adopts that playback: it sets Playing,
     * recomputes the shown window and attaches completion and range listeners, so the card keeps
     * following the audio.
     */
    private fun showIslandByHomeAction(context: Context) {
        val value = viewModel?.micOpenStateLiveData?.value
        val ttsPlaying = getPlayer().isPlaying()
        Logger2.i(TAG, "showIslandByHomeAction, value:$value, ttsPlaying:$ttsPlaying")
        if (ttsPlaying) {
            resetStatus("15", Status.Playing)
            val translateText = getTranslateText()
            playingText = calPlayingText(context, translateText)
            getPlayer().setCompletionListener(iPlayCompletionListener)
            // translateText is captured at this moment, so the window follows the text that was
            // playing when the island appeared.
            getPlayer().addPlayListener(object : PlayRangeListener {
                override fun onRangeChanged(text: String?, start: Int, end: Int, length: Int, isEnd: Boolean) {
                    handlePlayingRange(context, translateText, start, end)
                }
            })
        }
        // A leftover NetError is not shown when the island reappears; the card starts from Initial
        // instead.
        if (lastStatus == Status.NetError) {
            resetStatus("16", Status.Initial)
        }
        // Only when update returns true are the idle timer started and the current state pushed
        // with isInForeground true; checkStatusAndContinue then restarts the one-second loop if
        // audio is being recognized.
        if (IslandService.update(context, 0)) {
            getHandler()?.removeMessages(MsgWhat.CHECK_ACTIVITY_TIME)
            getHandler()?.sendEmptyMessageDelayed(MsgWhat.CHECK_ACTIVITY_TIME, 60_000)
            Logger2.i(TAG, "show island, start delayed 60000 ms close island")
            lastActivityTime = SystemClock.elapsedRealtime()
            // The pending UPDATE is cancelled because updateIslandLastInfo redraws right away.
            getHandler()?.removeMessages(MsgWhat.UPDATE)
            updateIslandLastInfo(context, true)
            checkStatusAndContinue()
        }
    }

    /**
     * The answer is cached in isSupported after the first call, so a change of the system switch
     * is seen only after applyIslandSwitch clears the cache. API 36+ asks DynamicIslandManager.
     * Older systems need the dynamic bar package at version 20202018 or above, plus the global
     * setting equal to "1".
     */
    open fun isSupportIsland(context: Context): Boolean {

        isSupported?.let {
            Logger2.i(TAG, "isSupportIsland, support:$it")
            return it
        }

        if (Build.VERSION.SDK_INT >= 36) {
            val support = DynamicIslandManager.instance.isSupport(DynamicIslandConfig(context))
            isSupported = support
            Logger2.i(TAG, "isSupportIsland, support:$support v36")
            return support
        }
        // A null result means the version check fails, and the device is cached as unsupported.
        val packageVersion = IslandUtils.getPackageVersion(context, "com.transsion.dynamicbar")
        if (packageVersion != null && packageVersion.first >= 20202018L) {
            val supported = Settings.Global.getString(
                context.contentResolver,
                "os_island_translation_switch"
            ) == "1"
            Logger2.i(TAG, "isSupportIsland, support:$supported, switch is on")
            isSupported = supported
            return supported
        }
        isSupported = false
        Logger2.i(
            TAG,
            "isSupportIsland, support:false, dynamic bar version not match:${packageVersion?.first} < 20202018"
        )
        return false
    }

    /**
     * Lazy, so the same listener instance is added in onCreate and removed in onDestroy.
     */
    private val netChangeListener by lazy { NetChangeListener(this) }

    /**
     * Pushes one island state and returns whether it was sent. API 36+ sends a
     * TranslateBusinessData through notifyIslandV36. Older systems attach an expanded card to a
     * capsule and call notifyIsland; when the expanded card is null, it returns false without
     * notifying.
     */
    private fun updateIslandInfo(
        context: Context,
        status: Status,
        transIslandBean: IslandTranslation,
        isInForeground: Boolean
    ): Boolean {
        if (Build.VERSION.SDK_INT >= 36) {
            val businessData = buildIslandNotification(context, status, transIslandBean)
            Logger2.i(TAG, "updateIslandInfo, notifyIsland.:$status, transIslandBean:$transIslandBean")
            IslandController.instance.notifyIslandV36(businessData, isInForeground)
            return true
        }
        val createCapsuleIsland = createCapsuleIsland(context, status)
        val createExpandIsland = createExpandIsland(context, status, transIslandBean)
        if (createExpandIsland == null) {
            Logger2.e(TAG, "createExpandIsland null.")
            return false
        }
        createCapsuleIsland.expandIsland = createExpandIsland
        Logger2.i(TAG, "updateIslandInfo, notifyIsland.:$status, transIslandBean:$transIslandBean")
        IslandController.instance.notifyIsland(createCapsuleIsland, isInForeground)
        return true
    }

    /**
     * Clears the playback snapshot and turns a Playing or PlayingCompleted status into Initial;
     * other statuses, such as Recording, are kept.
     */
    private fun resetState() {
        playingTranslatedText = null
        playingOriginText = null
        playingTargetTag = ""
        playingSourceLanguage = ""
        playingTargetLanguage = ""
        if (lastStatus == Status.PlayingCompleted || lastStatus == Status.Playing) {
            lastStatus = Status.Initial
        }
    }

    /**
     * Lead in characters for handlePlayingRange: 2 for zh or CN tags in any case, and 5 for every
     * other tag.
     */
    private fun getDelayForLanguage(language: String): Int {
        return if (language.equals("zh", true) ||
            language.equals("CN", true)
        ) 2 else 5
    }

    /**
     * Builds the current IslandTranslation from the joined sentence texts and pushes it. First it
     * repairs states that lack their text: RecordCompleted without both texts, or Translating
     * without origin text, is downgraded to Initial so that no empty result card is shown.
     */
    private fun updateIslandLastInfo(context: Context, isInForeground: Boolean = false) {
        if (!isSupportIsland(context)) {
            Logger2.i(
                TAG,
                "updateIslandLastInfo:灵动岛不支持，就不用在更新了"
            )
            return
        }
        val origin = getOriginText()
        val translate = getTranslateText()
        var status = lastStatus
        if (status == Status.RecordCompleted && (origin.isEmpty() || translate.isEmpty())) {
            Logger2.e(TAG, "origin is empty but is RecordCompleted.")
            status = Status.Initial
            resetStatus("18", status)
        } else if (status == Status.Translating && origin.isEmpty()) {
            Logger2.e(TAG, "origin is empty but is Translating.")
            status = Status.Initial
            resetStatus("19", status)
        }
        // Loaded once and reused; it needs a context, so it is filled here and not at
        // construction.
        if (netErrorToast.isNullOrEmpty()) {
            netErrorToast = context.resources.getString(R.string.island_toast_net_error)
        }
        // 录音中还没有原文时，用点号占位
        val displayOrigin = if (status == Status.Recording && origin.isEmpty()) {
            // Each Recording redraw without text advances the counter, so the dots cycle from one
            // to six as the one-second UPDATE loop runs.
            buildDotPlaceholder(sentenceIndex++)
        } else {
            origin
        }
        updateIslandInfo(
            context,
            status,
            IslandTranslation(
                sourceLanguageName = getSourceLanguageName(),
                targetLanguageName = getTargetLanguageName(),
                origin = displayOrigin,
                translate = translate,
                resultStatus = netErrorToast,
                sourceLanguageTag = sourceLanguageTag,
                targetLanguageTag = targetLanguageTag,
                playingText = playingText,
            ),
            isInForeground
        )
    }

    /**
     * No replay and no buffer: emit waits for active collectors, and an event emitted while nobody
     * collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<AsrEvent>()

    /**
     * Emits on the main scope, so callers do not need to be inside a coroutine.
     */
    fun triggerEvent(event: AsrEvent) {
        scope.launch {
            eventFlow.emit(event)
        }
    }

    fun parseEventFlow(): SharedFlow<AsrEvent> = eventFlow

    /**
     * Full origin text so far: finished sentences in key order, followed by the sentence still
     * being recognized. Example: finished "A." and "B." plus partial "C" give "A.B.C".
     */
    private fun getOriginText(): String {
        return joinResultText() + originText.orEmpty()
    }

    private fun getTranslateText(): String {
        return joinTranslateText() + translateText.orEmpty()
    }

    fun getSttType(): STTType? {
        return viewModel?.getSttType()
    }

    fun getPlayer(): IslandPlayer {
        return IslandPlayer.instance
    }

    /**
     * Entry point for every AudioToTextInfo from the view model. The order matters. Code 100000002
     * is dropped first. Then all results are ignored once recognition has finished or playback
     * runs, and error codes end recognition. Results from another task are dropped next, and only
     * then is the ws status handled.
     */
    private fun handleRecognitionInfo(info: AudioToTextInfo) {
        val statusCode = info.code

        // Code 100000002 is skipped before logging and before any state change.
        if (statusCode == 100000002) {
            return
        }

        Logger2.i(TAG, " code:$statusCode,mLastStatus:$lastStatus, value:$info")

        // 识别已完成或正在播放时，忽略服务器返回的状态
        if (lastStatus == Status.RecordCompleted || lastStatus == Status.Playing ||
            lastStatus == Status.PlayingCompleted
        ) {
            Logger2.e(TAG, "识别完成了，不需要服务器返回的状态了。")
            return
        }

        // Retryable codes, 100000004, 100000001 and any other non-zero or null code all take the
        // same path: NetError if audio was being recognized, then stopOnNetworkError. They differ
        // only in logging and in 100000004 setting isEndByCall.
        if (statusCode != null && DeviceUtils.isRetryableCode(statusCode)) {
            if (lastStatus == Status.Recording || lastStatus == Status.Translating) {
                resetStatus("1", Status.NetError)
            }
            Logger2.e(TAG, "1 code:$statusCode, value:$info")
            stopOnNetworkError()
            return
        }

        if (statusCode != null && statusCode == 100000004) {
            if (lastStatus == Status.Recording || lastStatus == Status.Translating) {
                resetStatus("2", Status.NetError)
            }
            // Once set, isEndByCall blocks auto-play in RECORD_COMPLETED until clearLastRecordMsg
            // resets it.
            isEndByCall = true
            stopOnNetworkError()
            return
        }

        if (statusCode != null && statusCode == 100000001) {
            if (lastStatus == Status.Recording || lastStatus == Status.Translating) {
                resetStatus("3", Status.NetError)
            }
            Logger2.e(TAG, "2 code:$statusCode, value:$info")
            stopOnNetworkError()
            return
        }

        // 其他非 0 状态视为错误
        if (statusCode == null || statusCode != 0) {
            if (lastStatus == Status.Recording || lastStatus == Status.Translating) {
                resetStatus("4", Status.NetError)
            }
            Logger2.e(TAG, "3 code:$statusCode, value:$info")
            stopOnNetworkError()
            return
        }

        // 任务ID校验
        if (taskIdState.value != info.taskId) {
            Logger2.e(TAG, "mTaskId:${taskIdState.value}, value.taskId:${info.taskId}")
            return
        }

        // A result without a ws status has nothing to act on.
        val wsStatus = info.audioWsStatus ?: return
        Logger2.d(TAG, "code:$statusCode, value:$info")
        Logger2.i(TAG, "code:$statusCode, wsStatus:$wsStatus")
        when (wsStatus) {
            WsConstant.REG_TranscriptionStarted,
            WsConstant.REG_TranscriptionStopped -> {
                // 如果长时间没有任何回复，要关闭录音
                getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT)
                // Start and stop of transcription arm the 10 s silence timeout and cancel the
                // after-mute timer, so an earlier mute mark no longer ends recording.
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.STOP_IF_IS_SILENT, 10_000)

                getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT_AFTER_MUTE)
            }

            // A text change counts both as island use, restarting the idle timer, and as speech,
            // restarting the 10 s silence timer and cancelling the after-mute timer.
            WsConstant.REG_TranscriptionResultChanged -> {
                getHandler()?.removeMessages(MsgWhat.CHECK_ACTIVITY_TIME)
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.CHECK_ACTIVITY_TIME, 60_000)
                Logger2.i(
                    TAG,
                    "REG_TranscriptionResultChanged, start delayed 60000 ms close island"
                )
                lastActivityTime = SystemClock.elapsedRealtime()

                // 如果长时间没有任何回复，要关闭录音
                getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT)
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.STOP_IF_IS_SILENT, 10_000)

                getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT_AFTER_MUTE)

                // Partial texts replace the current sentence; a null field keeps the previous
                // value.
                info.resultText?.let { originText = it }
                info.translateResult?.let { translateText = it }
            }

            // A sentence end shortens the silence window to 5 s and moves the sentence into the
            // finished maps, clearing the partial fields.
            WsConstant.REG_SentenceEnd -> {
                getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT)
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.STOP_IF_IS_SILENT, 5_000)

                originText = null
                translateText = null
                // The key is the current count, so keys run 0, 1, 2 in arrival order and the
                // TreeMaps join sentences in that order. Both maps use the same key, which keeps
                // each origin aligned with its translation.
                val key = sentenceResults.size.toLong()
                sentenceResults[key] = info.resultText.orEmpty()
                translateResults[key] = info.translateResult.orEmpty()
                val srcCode = info.sourceLanguage.orEmpty()
                val dstCode = info.targetLanguage.orEmpty()

                // Service-reported languages replace both the display names and the tags, but only
                // when both codes are present.
                if (srcCode.isNotEmpty() && dstCode.isNotEmpty()) {
                    sourceLanguageName = Locale.forLanguageTag(srcCode).getDisplayLanguage()
                    targetLanguageName = Locale.forLanguageTag(dstCode).getDisplayLanguage()
                    sourceLanguageTag = srcCode
                    targetLanguageTag = dstCode
                }
                Logger2.i(TAG, "REG_SentenceEnd,origin:${getOriginText()}")
                Logger2.i(TAG, "REG_SentenceEnd,translate:${getTranslateText()}")
            }

            WsConstant.REG_MuteDetected -> {
                // 收到静音标记后，5 秒内没有新信息就停止
                getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT_AFTER_MUTE)
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.STOP_IF_IS_SILENT_AFTER_MUTE, 5_000)
            }

            // 结束状态
            WsConstant.REG_TranscriptionCompleted -> {
                // Completion counts only while recognizing; a late completion in any other status
                // is ignored.
                if (lastStatus != Status.Recording && lastStatus != Status.Translating) {
                    return
                }

                resetStatus("5", Status.RecordCompleted)
                getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT)
                getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT_AFTER_MUTE)

                // Text still held as the current sentence becomes the last finished sentence, so
                // partial text is kept when recognition ends without a sentence end.
                val key = sentenceResults.size.toLong()
                originText?.let {
                    if (!sentenceResults.containsKey(key)) {
                        sentenceResults[key] = it
                    }
                    originText = null
                }
                translateText?.let {
                    if (!translateResults.containsKey(key)) {
                        translateResults[key] = it
                    }
                    translateText = null
                }
                val srcCode = info.sourceLanguage.orEmpty()
                val dstCode = info.targetLanguage.orEmpty()
                // Unlike REG_SentenceEnd, this branch updates only the display names, not the
                // tags.
                if (srcCode.isNotEmpty() && dstCode.isNotEmpty()) {
                    sourceLanguageName = Locale.forLanguageTag(srcCode).getDisplayLanguage()
                    targetLanguageName = Locale.forLanguageTag(dstCode).getDisplayLanguage()
                }
                Logger2.i(TAG, "REG_TranscriptionCompleted,origin:${getOriginText()}")
                Logger2.i(TAG, "REG_TranscriptionCompleted,translate:${getTranslateText()}")

                // 刷新UI
                getHandler()?.removeMessages(MsgWhat.UPDATE)
                // The card redraws now; RECORD_COMPLETED follows 1 s later to emit the history
                // event and maybe auto-play.
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.UPDATE, 0)
                getHandler()?.removeMessages(MsgWhat.RECORD_COMPLETED)
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.RECORD_COMPLETED, 1_000)
            }

            // A failed session is treated as completed with whatever text exists, so
            // RECORD_COMPLETED still runs; updateIslandLastInfo downgrades it to Initial if the
            // text is missing.
            WsConstant.REG_SessionFailed -> {
                if (lastStatus != Status.Recording && lastStatus != Status.Translating) {
                    return
                }

                resetStatus("6", Status.RecordCompleted)
                // 刷新UI
                getHandler()?.removeMessages(MsgWhat.UPDATE)
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.UPDATE, 0)
                getHandler()?.removeMessages(MsgWhat.RECORD_COMPLETED)
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.RECORD_COMPLETED, 1_000)
            }

            // Denied microphone permission shows the error card whatever the current status is.
            WsConstant.AUDIO_PERMISSION_DENIED -> {
                resetStatus("7", Status.NetError)
            }

            else -> {}
        }
        Logger2.i(TAG, "mLastStatus:$lastStatus")
    }

    /**
     * Creates a fresh id and makes it current, so results tagged with the previous id are dropped
     * from then on.
     */
    fun generateTaskId(): String {
        val taskId = IdUtils.generateId()
        taskIdState.update {
            taskId
        }
        return taskId
    }

    /**
     * Null until a view model exists, so observe and remove calls do nothing before then.
     */
    fun getAudioInfoLiveData(): LiveData<AudioToTextInfo>? {
        return viewModel?.resultInfoLiveData
    }

    /**
     * Returns seed % 6 + 1 dots, because the range 0..seed % 6 includes both ends. Example: seed 0
     * gives one dot, 5 gives six, and 6 gives one again.
     */
    private fun buildDotPlaceholder(seed: Int): String {
        val sb = StringBuilder()
        val count = 0..seed % 6
        for (i in count) {
            sb.append("·")
        }
        return sb.toString()
    }

    // 每一段源文
    private fun joinResultText(): String {
        val sb = StringBuilder()
        // A TreeMap iterates in ascending key order, so sentences come out in arrival order.
        for ((_, value) in sentenceResults) {
            sb.append(value)
        }
        return sb.toString()
    }

    /**
     * From now on, a result passes the id check only if its taskId is empty.
     */
    fun resetTaskId() {
        taskIdState.update {
            ""
        }
    }

    /**
     * Replaces whatever listener the registry held; the captured context serves all later
     * messages.
     */
    private fun registerHandler(context: Context) {
        HandlerRegistry.instance.messageListener = { message ->
            handleMessage(context, message)
        }
    }

    // 每一段翻译
    private fun joinTranslateText(): String {
        val sb = StringBuilder()
        for ((_, value) in translateResults) {
            sb.append(value)
        }
        return sb.toString()
    }

    /**
     * Prefers the name from the last service-reported language, then the display name of the
     * stored tag in the default locale.
     */
    private fun getSourceLanguageName(): String {
        return sourceLanguageName ?: Locale.forLanguageTag(sourceLanguageTag).displayLanguage ?: ""
    }

    private fun getTargetLanguageName(): String {
        return targetLanguageName ?: Locale.forLanguageTag(targetLanguageTag).displayLanguage ?: ""
    }

    /**
     * Stops playback and recognition. If a redraw was pending, it swaps it for
     * DELAY_UPDATE_FOR_ERROR, which redraws once without restarting the one-second loop.
     */
    private fun stopOnNetworkError() {
        stopTtsAndRecord(from = "stopWhenError")
        val handler = getHandler()
        if (handler != null && handler.hasMessages(MsgWhat.UPDATE)) {
            Logger2.i(TAG, "stopWhenError 移除定时更新，改为网络错误。")
            handler.removeMessages(MsgWhat.UPDATE)
            handler.sendEmptyMessageDelayed(MsgWhat.DELAY_UPDATE_FOR_ERROR, 0)
        }
    }

    private fun stopTtsAndRecord(
        stopTts: Boolean = true,
        stopRecord: Boolean = true,
        from: String = "",
        clearRecordLastStatus: Boolean = false,
    ) {
        // Common stop path. Recognition and playback stop only when asked, and the silence and
        // max-length timers are cancelled either way. clearRecordLastStatus turns Recording into
        // Initial, and on API 36+ the service is updated with code 2.
        Logger2.i(
            TAG, " stop. stopTts:$stopTts,stopRecord:$stopRecord, from:$from"
        )
        if (stopRecord) {
            viewModel?.stopRecognition()
        }
        getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT)
        getHandler()?.removeMessages(MsgWhat.STOP_IF_IS_SILENT_AFTER_MUTE)
        getHandler()?.removeMessages(MsgWhat.RECORD_MAX)
        if (stopTts) {
            stopPlay()
        }
        if (clearRecordLastStatus && lastStatus == Status.Recording) {
            resetStatus("21", Status.Initial)
        }
        if (Build.VERSION.SDK_INT >= 36) {
            ContextUtils.getApplication()?.let {
                IslandService.update(it, 2)
            }
        }
    }

    /**
     * Stops the shared player and then resets it.
     */
    private fun stopPlay() {
        getPlayer().stop()
        getPlayer().reset()
    }

    /**
     * Wipes everything from the previous recording: texts, maps, status, dot counter, shown
     * window, suspend mark and the call flag. Removing all handler messages also drops the idle
     * timer, so callers post what they need after this call.
     */
    private fun clearLastRecordMsg() {
        Logger2.i(
            TAG, "clearLastRecordMsg,"
        )
        isEndByCall = null
        originText = null
        translateText = null
        sentenceResults.clear()
        translateResults.clear()
        resetStatus("11", Status.Initial)
        sentenceIndex = 0
        playingText = null
        islandSuspended = null
        getHandler()?.removeCallbacksAndMessages(null)
    }

    /**
     * Stores the callback together with the task tag used in the history it will receive.
     */
    fun setConverseCallback(taskId: String?, onComplete: ((ConverseHistory) -> Unit)?) {
        converseTaskTag = taskId
        converseCallback = onComplete
    }

    /**
     * Starts recognition requested by the app rather than by the island. The old session is
     * stopped and cleared, the status becomes Recording, and the caller's task id is made current
     * before the view model starts, so its first results pass the id check. Unlike the island
     * button, this path posts no 90 s limit.
     */
    fun startRecording(
        context: Context,
        source: String,
        target: String,
        isEarphone: Boolean,
        taskId: String,
        needTranslateResult: Boolean,
    ) {
        stopTtsAndRecord(from = "start")
        // Clearing removes every handler message, so it runs before the new session sets its
        // status.
        clearLastRecordMsg()
        viewModel?.setFromIsland(false)

        resetStatus("start", Status.Recording)
        taskIdState.update { taskId }
        Logger2.i(
            TAG, "start:firstLangCode:$source," +
                    " secondLangCode:$target, isEarphone:$isEarphone, needTranslateResult:$needTranslateResult"
        )
        if (Build.VERSION.SDK_INT >= 36) {
            IslandService.update(context, 1)
        }
        viewModel?.start(
            context, source, target, isEarphone, false, taskId, needTranslateResult, STTType.WS
        )
    }

    /**
     * Single place that logs status changes; step names the call site that made the change.
     */
    private fun resetStatus(step: String, status: Status) {
        Logger2.d(TAG, " $step mLastStatus before assignment: $lastStatus")
        lastStatus = status
        Logger2.d(TAG, " $step mLastStatus after assignment: $lastStatus")
    }

    /**
     * Dispatches the shared handler's messages, returning true for every known code and false
     * otherwise.
     */
    private fun handleMessage(context: Context, message: Message): Boolean {
        return when (message.what) {
            MsgWhat.SHOW_ISLAND -> {
                showIslandByHomeAction(context)
                true
            }

            // Periodic redraw. It is skipped once the island is gone, and skipping also ends the
            // loop because checkStatusAndContinue is not reached.
            MsgWhat.UPDATE -> {
                val isShowingIsland = isIslandShowing()
                Logger2.i(
                    TAG, "msgWhat(${message.what}): isShowingIsland:${isShowingIsland}" +
                            " thread:${Thread.currentThread().name}"
                )
                if (!isShowingIsland) {
                    Logger2.i(
                        TAG, "msgWhat(${message.what}):灵动岛已经关闭了，就不用在更新了"
                    )
                    return true
                }
                updateIslandLastInfo(context)
                checkStatusAndContinue()
                true
            }

            // A single redraw for the error card, with nothing rescheduled.
            MsgWhat.DELAY_UPDATE_FOR_ERROR -> {
                if (!isIslandShowing()) {
                    Logger2.i(
                        TAG, "msgWhat(${message.what}):灵动岛已经关闭了，就不用在更新了"
                    )
                    return true
                }
                updateIslandLastInfo(context)
                true
            }

            // Silence timeouts stop both recognition and playback; the status is not changed here.
            MsgWhat.STOP_IF_IS_SILENT -> {
                Logger2.i(
                    TAG, "msgWhat(${message.what}):" +
                            "app从开始录音开始，如果10秒内还没有收到消息就stop掉"
                )
                stopTtsAndRecord(from = "如果10秒内还没有收到消息就stop掉")
                true
            }

            MsgWhat.STOP_IF_IS_SILENT_AFTER_MUTE -> {
                Logger2.i(
                    TAG, "msgWhat(${message.what}):" +
                            "收到静音标记之后， 如果5秒内还是没有收到信息就stop掉"
                )
                stopTtsAndRecord(from = "如果5秒内还是没有收到信息就stop掉")
                true
            }

            // The 90 s limit posted by handleClickStartRecord stops recognition through the same
            // path as the silence timeouts.
            MsgWhat.RECORD_MAX -> {
                Logger2.i(
                    TAG, "msgWhat(${message.what}):录制最大时长, 90秒"
                )
                stopTtsAndRecord(from = "录制最大时长, 90秒")
                true
            }

            // Fires 60 s after the idle timer was last restarted. The elapsed check uses
            // lastActivityTime, so a use stamped after this message was queued keeps the island
            // open.
            MsgWhat.CHECK_ACTIVITY_TIME -> {
                if (SystemClock.elapsedRealtime() - lastActivityTime >= 60_000) {
                    Logger2.i(
                        TAG, "msgWhat(${message.what}):1分钟内没有使用灵动岛，则主动关闭灵动岛"
                    )
                    closeIsland(context)
                } else {
                    Logger2.i(
                        TAG, "msgWhat(${message.what}):触发了超时未使用灵动岛，但用户可能刚刚又操作了"
                    )
                }
                true
            }

            // Runs 1 s after completion; it emits a history event when there is origin text and
            // may then auto-play the translation.
            MsgWhat.RECORD_COMPLETED -> {
                Logger2.i(
                    TAG, "msgWhat(${message.what}):录制完成的时候自动播放" +
                            ", mLastStatus:${lastStatus}" +
                            ", isEndByCall:$isEndByCall"
                )
                val origin = getOriginText()
                val translate = getTranslateText()
                // 添加历史记录
                val converseHistory = ConverseHistory(
                    origin,
                    translate,
                    null,
                    sourceLanguageTag,
                    targetLanguageTag,
                    true,
                    millis = System.currentTimeMillis(),
                    taskId = converseTaskTag,
                    history_type = 2,
                )
                // Silence records nothing: no empty history is handed on.
                if (origin.isNotEmpty()) triggerEvent(AsrEvent.RecordCompletedEvent(converseHistory))

                // Auto-play happens only if the state is still
                // RecordCompleted when this runs, nothing is playing, both texts are non-empty,
                // the auto setting is on, and the call-end flag is not set.
                if (lastStatus == Status.RecordCompleted) {
                    // Recording is over, so the max-length stop is removed.
                    getHandler()?.removeMessages(MsgWhat.RECORD_MAX)

                    // The play conditions are checked inside the coroutine, against the state at
                    // the time it runs.
                    scope.launch {
                        if (getPlayer().isPlaying() ||
                            getOriginText().isEmpty() ||
                            getTranslateText().isEmpty()
                        ) {
                            return@launch
                        }
                        // isF2fAuto is read from the context at this moment, and isEndByCall set
                        // by code 100000004 prevents auto-play.
                        if (context.isF2fAuto() && isEndByCall != true) {
                            handleClickStartPlay(context)
                        }
                    }
                }
                true
            }

            // After playback completes, reportVoiceBroadcast sends the duration event once.
            MsgWhat.PLAY_COMPLETED -> {
                Logger2.i(
                    TAG, "msgWhat(${message.what}):播放结束，开始埋点"
                )
                reportVoiceBroadcast(context)
                true
            }

            else -> false
        }
    }

    /**
     * Decides whether the one-second UPDATE loop goes on. Recording and Translating post UPDATE
     * again after 1 s. Playing relies on playback range ticks instead. Every other status stops
     * the loop, and NetError also gets one error redraw.
     */
    private fun checkStatusAndContinue() {
        Logger2.i(TAG, "checkStatusAndContinue mLastStatus:$lastStatus")
        when (lastStatus) {
            Status.RecordCompleted,
            Status.PlayingCompleted,
            Status.Initial,
            Status.NetError -> {
                getHandler()?.removeMessages(MsgWhat.UPDATE)

                if (lastStatus == Status.NetError) {
                    Logger2.i(
                        TAG,
                        "checkStatusAndContinue 移除定时更新，改为网络错误。"
                    )
                    getHandler()?.sendEmptyMessage(MsgWhat.DELAY_UPDATE_FOR_ERROR)
                }
            }

            Status.Playing -> {
                // 播放中由播放进度回调刷新
            }

            else -> {
                // The else branch covers Recording and Translating, the only statuses not listed
                // above.
                getHandler()?.sendEmptyMessageDelayed(MsgWhat.UPDATE, 1_000)
            }
        }
    }

    /**
     * A session in Recording, Translating, RecordCompleted or Playing keeps the island as it is;
     * only the other statuses start the service.
     */
    fun showIslandIfIdle(context: Context, useDefaultLocale: Boolean) {
        if (lastStatus != Status.Initial &&
            lastStatus != Status.PlayingCompleted &&
            lastStatus != Status.NetError
        ) {
            return
        }
        IslandService.start(context, true)
    }

    /**
     * 处理灵动岛(胶囊/卡片)上的按钮点击事件。
     */
    fun handleAction(context: Context, intent: Intent) {
        // Every tap counts as use, so the 60 s idle close is restarted before the action is
        // handled.
        getHandler()?.removeMessages(MsgWhat.CHECK_ACTIVITY_TIME)
        getHandler()?.sendEmptyMessageDelayed(MsgWhat.CHECK_ACTIVITY_TIME, 60_000)
        Logger2.i(TAG, "handleAction, start delayed 60000 ms close island")
        lastActivityTime = SystemClock.elapsedRealtime()

        val action = intent.action
        Logger2.i(TAG, "handleAction, action:$action")
        when (action) {
            "ht_island_action_click_island_capsule" -> {
                // 点击灵动岛胶囊
                reportCardClick(context, "click_island_capsule", intent)
            }

            "ht_island_action_net_error" -> {
                handleClickRecordWhenError(context, intent)
                reportCardClick(context, "click_error", intent)
            }

            "ht_island_action_stop_play" -> {
                handleStopPlay()
                reportCardClick(context, "stop_play", intent)
            }

            "ht_island_action_start_record" -> {
                // Record and stop taps pass through isFastClick(1200L); when it reports a fast
                // click, the tap is neither handled nor reported.
                if (!isFastClick(1200L)) {
                    handleClickStartRecord(context)
                    reportCardClick(context, "start_record", intent)
                }
            }

            "ht_island_action_start_play" -> {
                // true selects the replay branch of handleClickStartPlay, which reuses the last
                // played text if one was registered.
                handleClickStartPlay(context, true)
                reportCardClick(context, "start_play", intent)
            }

            "ht_island_action_stop_record" -> {
                if (!isFastClick(1200L)) {
                    handleClickStopRecord()
                    reportCardClick(context, "stop_record", intent)
                }
            }

            "ht_island_action_close" -> {
                closeIsland(context)
                reportCardClick(context, "close_island", intent)
            }
        }
    }

    /**
     * The error button retries recording once the network is back. Otherwise it shows the message
     * carried in the intent, or the default network error text when there is none.
     */
    private fun handleClickRecordWhenError(context: Context, intent: Intent) {
        val networkConnected: Boolean = context.isNetworkAvailable()
        Logger2.i(TAG, "handleClickRecordWhenError, networkConnected:$networkConnected")
        if (networkConnected) {
            handleClickStartRecord(context)
        } else {
            val errorMsg = intent.getStringExtra("key_island_error_msg")
            Toast.makeText(
                context,
                if (errorMsg.isNullOrEmpty())
                    context.resources.getString(R.string.island_toast_net_error)
                else errorMsg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Plays the current translation through IslandPlayer and moves the card to Playing, doing
     * nothing once the island is gone. allowFastClick true replays the registered snapshot,
     * falling back to the current text and tag when none is set. false first registers the current
     * texts as the new snapshot.
     */
    private fun handleClickStartPlay(context: Context, allowFastClick: Boolean = false) {
        val translateText = getTranslateText()
        // This local copy shadows the field for the rest of the method.
        val targetLanguageTag = targetLanguageTag
        Logger2.i(TAG, "handleClickStartPlay, translateText:$translateText,")
        Logger2.i(TAG, "handleClickStartPlay, targetLanguageTag:$targetLanguageTag")
        if (!isIslandShowing()) {
            Logger2.i(TAG, "handleClickStartPlay, 灵动岛已消失，取消播放。")
            return
        }
        val scene = WsConstant.TtsScene.SCENE_SPEECH_TO_TEXT
        getPlayer().prepare(context.applicationContext, "", "", scene)
        // The range listener captures this call's translateText, so the window is computed from
        // the text as it was when play started.
        getPlayer().setPlayListener(object : PlayRangeListener {
            override fun onRangeChanged(text: String?, start: Int, end: Int, length: Int, isEnd: Boolean) {
                handlePlayingRange(context, translateText, start, end)
            }
        })
        if (allowFastClick) {
            // 重播上一次登记的播放内容
            getPlayer().play(
                context,
                playingTargetTag.ifEmpty { null } ?: targetLanguageTag,
                playingTranslatedText?.ifEmpty { null } ?: translateText,
                false,
                scene = scene,
                translateText = translateText,
                updateCallback = iPlayCompletionListener,
                needLimit = true
            )
        } else {
            // Snapshot taken before play, so the Playing and PlayingCompleted cards show this text
            // and language pair.
            setPlayingInfo(sourceLanguageTag, targetLanguageTag, getOriginText(), translateText)
            getPlayer().play(
                context,
                targetLanguageTag,
                translateText,
                false,
                scene = scene,
                translateText = translateText,
                updateCallback = iPlayCompletionListener,
                needLimit = true
            )
        }
        // The language and start time are kept for the voice_broadcast event sent on completion.
        recordPlayingLanguage(targetLanguageTag)
        resetStatus("13", Status.Playing)
        // The first window starts at the beginning of the full text; range ticks move it later.
        playingText = calPlayingText(context, translateText)
        Logger2.i(TAG, "calPlayingText, mPlayingText 0 :$playingText")
        getHandler()?.removeMessages(MsgWhat.UPDATE)
        getHandler()?.sendEmptyMessage(MsgWhat.UPDATE)
    }

    /**
     * Fills the playback snapshot. A null target tag keeps the old tag, and a null or empty tag
     * falls back to the current language names.
     */
    private fun setPlayingInfo(
        checkedItemId: String? = null,
        targetLanguageTag: String? = null,
        origin: String? = null,
        translate: String? = null
    ) {
        if (targetLanguageTag != null)
            playingTargetTag = targetLanguageTag
        playingSourceLanguage =
            when {
                checkedItemId != null && checkedItemId.isNotEmpty() -> {
                    Locale.forLanguageTag(checkedItemId).displayLanguage
                }

                else -> getSourceLanguageName()
            }
        playingOriginText = origin
        playingTargetLanguage =
            when {
                targetLanguageTag != null && targetLanguageTag.isNotEmpty() -> {
                    Locale.forLanguageTag(targetLanguageTag).displayLanguage
                }

                else -> getTargetLanguageName()
            }
        playingTranslatedText = translate
    }

    /**
     * Island record button. Without network, only a toast is shown. Otherwise the previous
     * conversation goes to converseCallback, and the old session is stopped and wiped. A new
     * session then starts with a fresh task id and a 90 s limit.
     */
    private fun handleClickStartRecord(context: Context) {
        if (!context.isNetworkAvailable()) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
            return
        }
        // Before a new recording wipes the text, the previous conversation, if anything was
        // recorded, is handed to the callback as a history entry.
        converseCallback?.takeIf { getOriginText().isNotEmpty() }?.let { callback ->
            // 添加历史记录
            val converseHistory = ConverseHistory(
                getOriginText(),
                getTranslateText(),
                null,
                sourceLanguageTag,
                targetLanguageTag,
                true,
                millis = System.currentTimeMillis(),
                taskId = converseTaskTag,
                history_type = 2,
            )
            callback.invoke(converseHistory)
        }
        stopTtsAndRecord(from = "handleClickStartRecord")
        // Clearing removes all handler messages, so the UPDATE below and RECORD_MAX have to be
        // posted after it.
        clearLastRecordMsg()
        resetStatus("9", Status.Recording)
        getHandler()?.sendEmptyMessage(MsgWhat.UPDATE)

        // The new id is set before start, so results from the stopped task fail the id check.
        val taskId = generateTaskId()
        Logger2.i(
            TAG, "handleClickStartRecord:" +
                    "firstLangCode:$sourceLanguageTag," +
                    " secondLangCode:$targetLanguageTag, isEarphone:false, needTranslateResult:true"
        )
        viewModel?.setFromIsland(true)
        if (Build.VERSION.SDK_INT >= 36) {
            IslandService.update(context, 1)
        }

        // Uses the stored tags, not arguments: the pair set by updateLanguages or the last one
        // reported by the service. isEarphone is false and a translation result is requested.
        viewModel?.start(
            context,
            sourceLanguageTag,
            targetLanguageTag,
            false,
            false,
            taskId,
            true,
            STTType.WS
        )
        // 录制最大时长 90 秒
        getHandler()?.sendEmptyMessageDelayed(MsgWhat.RECORD_MAX, 90_000)
    }

    /**
     * Asks the controller, so the answer reflects the island itself, not lastStatus.
     */
    fun isIslandShowing(): Boolean {
        return IslandController.instance.isShowing()
    }

    // 在停止以后要做的事情。
    fun handleStopPlay() {
        // The stop tap sets PlayingCompleted and queues a redraw before the player is stopped and
        // reset.
        resetStatus("14", Status.PlayingCompleted)
        getHandler()?.removeMessages(MsgWhat.UPDATE)
        getHandler()?.sendEmptyMessage(MsgWhat.UPDATE)
        stopPlay()
    }

    /**
     * Manual stop. The card shows Translating at once, and the view model is told to time out
     * after 500 ms. If the same task is still Translating after 3 s, recognition is stopped
     * outright.
     */
    fun handleClickStopRecord() {
        resetStatus("12", Status.Translating)
        getHandler()?.removeMessages(MsgWhat.UPDATE)
        getHandler()?.sendEmptyMessage(MsgWhat.UPDATE)
        scope.launch {
            // The task id is captured before the wait, so a new recording started within the 3 s
            // is not stopped.
            val currentTaskId = taskIdState.value
            Logger2.i(
                TAG, "manualStopToTranslate, sendMuteData:currentTaskId:$currentTaskId"
            )
            viewModel?.setRecordTimeout(500L)
            delay(3000L)
            Logger2.i(
                TAG, "manualStopToTranslate, stop, mLastStatus:$lastStatus" +
                        ", mTaskId:${taskIdState.value}, currentTaskId:$currentTaskId"
            )
            // 3 秒后仍在翻译中，就停止录音
            if (lastStatus == Status.Translating &&
                currentTaskId == taskIdState.value
            ) {
                Logger2.e(TAG, "manualStopToTranslate, stop, mLastStatus:$lastStatus")
                stopTtsAndRecord(from = "handleClickStopRecord")
            }
        }
    }

    /**
     * Debounces changes of the island switch by 300 ms. Example: changes at 0, 100 and 250 ms
     * apply once at 0 ms; the job from 100 ms is then cancelled by the one from 250 ms, which
     * applies at 550 ms.
     */
    fun onIslandSwitchChange(context: Context) {
        val currentTime = System.currentTimeMillis()
        // 检查是否处于抖动状态
        if (currentTime - (lastSwitchTime ?: 0L) < 300) {
            Logger2.w(TAG, "islandSwitchChange, 间隔太快了。")
            switchJob?.cancel()
            // lastSwitchTime is updated only when a change is applied, so every change within 300
            // ms of the last applied one restarts the wait.
            switchJob = switchScope?.launch {
                // 等待300毫秒后执行更新操作
                delay(300)
                lastSwitchTime = System.currentTimeMillis()
                applyIslandSwitch(context)
            }
            return
        }
        lastSwitchTime = System.currentTimeMillis()
        applyIslandSwitch(context)
    }

    /**
     * Clears the cache to re-read support. Any change of the result, in either direction, closes
     * the island; an unchanged result leaves it as it is.
     */
    private fun applyIslandSwitch(context: Context) {
        val lastSwitch = isSupported
        isSupported = null
        isSupportIsland(context)
        val newSwitch = isSupported
        Logger2.d(
            TAG,
            "islandSwitchChange, " +
                    "lastSwitch:$lastSwitch, isSupportIsland:$newSwitch"
        )
        if (lastSwitch != newSwitch && newSwitch == false) {
            closeIsland(context)
        } else if (lastSwitch != newSwitch && newSwitch == true) {
            closeIsland(context)
        }
    }

    fun isFromIsland(intent: Intent): Boolean {
        return intent.getBooleanExtra("key_is_from_island", false)
    }

    /**
     * All four extras are required; if any one is missing, the method returns null.
     */
    fun getConverseListData(intent: Intent): ConverseFragmentListData? {
        val origin = intent.getStringExtra("key_island_origin") ?: return null
        val translate = intent.getStringExtra("key_island_translate") ?: return null
        val sourceTag = intent.getStringExtra("key_island_source_language_tag") ?: return null
        val targetTag = intent.getStringExtra("key_island_target_language_tag") ?: return null
        val bean = ConverseBean(0, origin, translate, sourceTag, targetTag, false, null, false, false)
        return ConverseFragmentListData(1, true, null, bean)
    }

    /**
     * One-shot mark: it becomes true only through markIslandSuspended on a supported device, is
     * consumed by checkStartShowIsland and is cleared by clearLastRecordMsg.
     */
    private var islandSuspended: Boolean? = null

    fun markIslandSuspended() {
        if (isSupported == true) {
            islandSuspended = true
        }
    }

    fun isIslandSuspended(): Boolean {
        return islandSuspended == true
    }

    /**
     * Capsule image for the API 36 path; Recording uses a fixed resource string, while the other
     * statuses use drawable or asset URIs.
     */
    private fun getCapsuleIcon(status: Status): String {
        return when (status) {
            Status.Initial -> IslandResUtils.drawableUri(R.drawable.ic_island_capsule_mic16)
            Status.Recording -> "@tpk_res/apng.apng_big_prepare"
            Status.Translating -> IslandResUtils.assetUri("island_capsule_translating.png")
            Status.RecordCompleted -> IslandResUtils.drawableUri(R.drawable.ic_island_capsule_play_static16)
            Status.Playing -> IslandResUtils.assetUri("island_capsule_playing.png")
            Status.PlayingCompleted -> IslandResUtils.drawableUri(R.drawable.ic_island_capsule_play_static16)
            Status.NetError -> IslandResUtils.drawableUri(R.drawable.ic_island_capsule_net_error16)
        }
    }

    /**
     * Builds the API 36 island payload: view contents plus five pending intents. Each status
     * chooses the record button's action and icon, whether a play intent exists, and which text
     * fields are filled. Initial sets only a title, Recording shows the origin as the title, and
     * NetError shows only the error.
     */
    private fun buildIslandNotification(
        context: Context,
        status: Status,
        translation: IslandTranslation
    ): TranslateBusinessData {
        val logoIcon = IslandResUtils.drawableUri(R.drawable.ic_island_capsule_logo)
        // Recording is the only status with start frame 15.
        val loopStartFrameIndex = if (Status.Recording == status) 15 else 0
        val capsuleIcon = getCapsuleIcon(status)
        val pendingIntentClickIslandCapsule = PendingIntent.getActivity(
            context, 0,
            IslandUtils.putIslandExtras(Intent(context, Speech2TextActivity::class.java), status, null),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val cardImage = IslandResUtils.drawableUri(R.drawable.ic_island_card_close_atomic)
        // The status ordinal is sent as the action id, so reordering Status changes the values
        // sent.
        val actionId = status.ordinal
        val intentClickClose = context.getServicePendingIntent(Intent("ht_island_action_close"))

        val intentStartRecord: PendingIntent
        val recordShow: String
        val playShow: String
        var intentStartPlay: PendingIntent? = null
        var title = ""
        var imageBig: String? = null
        var errorIcon: String? = null
        var sourceLanguage: String? = null
        var origin: String? = null
        var targetLanguage: String? = null
        var translate: String? = null
        var errorMsg: String? = null
        when (status) {
            Status.Initial -> {
                intentStartRecord = context.getServicePendingIntent(Intent("ht_island_action_start_record"))
                recordShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_record_btn_atomic)
                playShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_play_atomic)
                title = context.getString(R.string.island_card_init)
            }

            Status.Recording -> {
                intentStartRecord = context.getServicePendingIntent(
                    IslandUtils.putIslandExtras(Intent("ht_island_action_stop_record"), status, translation)
                )
                recordShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_recording_btn)
                playShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_play_atomic)
                title = translation.origin.orEmpty()
            }

            Status.Translating -> {
                intentStartRecord = context.getServicePendingIntent(
                    IslandUtils.putIslandExtras(Intent("ht_island_action_start_record"), status, translation)
                )
                recordShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_record_btn_atomic)
                playShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_play_atomic)
                imageBig = IslandResUtils.assetUri("island_expand_translating_apng.png")
                sourceLanguage = translation.sourceLanguageName
                origin = translation.origin
                targetLanguage = translation.targetLanguageName
                translate = translation.translate
            }

            Status.RecordCompleted -> {
                intentStartRecord = context.getServicePendingIntent(
                    IslandUtils.putIslandExtras(Intent("ht_island_action_start_record"), status, translation)
                )
                recordShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_record_btn_atomic)
                // Play is enabled only when there is translation text; otherwise intentStartPlay
                // stays null.
                if (getTranslateText().isNotEmpty()) {
                    playShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_play_enable_atomic)
                    intentStartPlay = context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_start_play"), status, translation)
                    )
                } else {
                    playShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_play_atomic)
                }
                sourceLanguage = translation.sourceLanguageName
                origin = translation.origin
                targetLanguage = translation.targetLanguageName
                translate = translation.translate
            }

            Status.Playing -> {
                intentStartRecord = context.getServicePendingIntent(
                    IslandUtils.putIslandExtras(Intent("ht_island_action_start_record"), status, translation)
                )
                recordShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_record_btn_atomic)
                playShow = IslandResUtils.assetUri("island_expand_playing_apng_16.png")
                intentStartPlay = context.getServicePendingIntent(
                    IslandUtils.putIslandExtras(Intent("ht_island_action_stop_play"), status, translation)
                )
                // Snapshot fields take precedence over the live text, and an empty snapshot string
                // counts as missing.
                sourceLanguage = playingSourceLanguage.ifEmpty { null } ?: translation.sourceLanguageName
                origin = playingOriginText ?: translation.origin
                targetLanguage = playingTargetLanguage.ifEmpty { null } ?: translation.targetLanguageName
                translate = playingTranslatedText ?: translation.translate
            }

            Status.PlayingCompleted -> {
                intentStartRecord = context.getServicePendingIntent(
                    IslandUtils.putIslandExtras(Intent("ht_island_action_start_record"), status, translation)
                )
                recordShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_record_btn_atomic)
                playShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_play_enable_atomic)
                intentStartPlay = context.getServicePendingIntent(
                    IslandUtils.putIslandExtras(Intent("ht_island_action_start_play"), status, translation)
                )
                sourceLanguage = playingSourceLanguage.ifEmpty { null } ?: translation.sourceLanguageName
                origin = playingOriginText ?: translation.origin
                targetLanguage = playingTargetLanguage.ifEmpty { null } ?: translation.targetLanguageName
                translate = playingTranslatedText ?: translation.translate
            }

            // The error text comes from resultStatus, the network error string set in
            // updateIslandLastInfo.
            Status.NetError -> {
                errorMsg = translation.resultStatus ?: ""
                intentStartRecord = context.getServicePendingIntent(
                    IslandUtils.putIslandExtras(Intent("ht_island_action_net_error"), status, translation)
                )
                recordShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_record_btn_atomic)
                playShow = IslandResUtils.drawableUri(R.drawable.ic_island_card_play_atomic)
                errorIcon = IslandResUtils.drawableUri(R.drawable.ic_island_card_net_error)
            }
        }

        // A card tap opens Speech2TextActivity with the translation extras, while the capsule tap
        // intent carries none.
        val pendingIntentClickIslandCards = PendingIntent.getActivity(
            context, 0,
            IslandUtils.putIslandExtras(Intent(context, Speech2TextActivity::class.java), status, translation),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val remoteViews = TranslateRemoteViews(
            logoIcon,
            capsuleIcon,
            title,
            cardImage,
            recordShow,
            playShow,
            null,
            imageBig,
            errorIcon,
            sourceLanguage,
            origin,
            targetLanguage,
            translate,
            errorMsg,
            -1L,
            actionId,
            loopStartFrameIndex
        )
        // Intent order: card tap, close, record button, play button, capsule tap.
        val intents = TemplateRemoteViews(
            pendingIntentClickIslandCards,
            intentClickClose,
            intentStartRecord,
            intentStartPlay,
            pendingIntentClickIslandCapsule
        )
        return TranslateBusinessData(remoteViews, intents)
    }

    /**
     * Capsule for systems below API 36: logo on the left, status icon on the right; a long press
     * opens Speech2TextActivity and a tap sends the capsule action.
     */
    private fun createCapsuleIsland(context: Context, status: Status): Island {
        val island = Island()
        island.setId(ISLAND_ID)
        island.setSourceType(18)

        island.setShowType(1)
        island.setCreateTime(SystemClock.elapsedRealtime())
        island.setPkg(context.packageName)
        island.setServiceStatus(IslandUtils.toServiceStatus(status))
        // 左侧图标
        val startElement = Element()
        startElement.setIconType(3)
        startElement.setIconRes(R.drawable.ic_island_capsule_logo)
        island.setStartElement(startElement)

        // 右侧图标，iconType 3 为图片，2 为动画
        val endElement = Element()
        // Recording and Translating set animations with start frame 15, and Playing sets an
        // animation without one; the other statuses show static images.
        when (status) {
            Status.Initial -> {
                endElement.setIconType(3)
                endElement.setIconRes(R.drawable.ic_island_capsule_mic)
            }

            Status.Recording -> {
                endElement.setIconType(2)
                endElement.setAnimaFileName("island_capsule_recording_apng.png")
                endElement.setLoopStartFrameIndex(15)
                endElement.setAnimaRepeatCount(-1)
            }

            Status.Translating -> {
                endElement.setIconType(2)
                endElement.setAnimaFileName("island_expand_translating_apng.png")
                endElement.setLoopStartFrameIndex(15)
                endElement.setAnimaRepeatCount(-1)
            }

            Status.RecordCompleted -> {
                endElement.setIconType(3)
                endElement.setIconRes(R.drawable.ic_island_capsule_play_static)
            }

            Status.Playing -> {
                endElement.setIconType(2)
                endElement.setAnimaFileName("island_capsule_playing_apng.png")
                endElement.setAnimaRepeatCount(-1)
            }

            Status.PlayingCompleted -> {
                endElement.setIconType(3)
                endElement.setIconRes(R.drawable.ic_island_capsule_play_static)
            }

            Status.NetError -> {
                endElement.setIconType(3)
                endElement.setIconRes(R.drawable.ic_island_capsule_net_error)
            }
        }
        island.setEndElement(endElement)
        island.setLongClickPendingIntent(
            PendingIntent.getActivity(
                context,
                0,
                IslandUtils.putIslandExtras(Intent(context, Speech2TextActivity::class.java), status, null),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        island.setClickIslandPendingIntent(
            context.getServicePendingIntent(Intent("ht_island_action_click_island_capsule"))
        )

        return island
    }

    /**
     * Expanded card for systems below API 36, with close, record and play actions. It returns null
     * in two cases, PlayingCompleted with both texts empty and NetError without a message, and the
     * caller then skips the update.
     */
    private fun createExpandIsland(
        context: Context,
        status: Status,
        translation: IslandTranslation
    ): ExpandIsland? {
        val expandIsland = ExpandIsland()
        val actionClose = Element()
        val actionRecord = Element()
        val actionPlay = Element()
        actionClose.setIconType(3)
        actionClose.setIconRes(R.drawable.ic_island_card_close)
        actionClose.setPendingIntent(context.getServicePendingIntent(Intent("ht_island_action_close")))
        // 140 is the default. Recording and Translating set 12, RecordCompleted and Playing set 2,
        // and Initial, PlayingCompleted and NetError keep 140.
        expandIsland.setFlags(140)
        when (status) {
            Status.Initial -> {
                actionRecord.setIconType(3)
                actionRecord.setIconRes(R.drawable.ic_island_card_record_btn)
                actionRecord.setPendingIntent(
                    context.getServicePendingIntent(Intent("ht_island_action_start_record"))
                )
                actionPlay.setIconType(3)
                actionPlay.setIconRes(R.drawable.ic_island_card_play)

                expandIsland.setTitle(context.getString(R.string.island_card_init))
            }

            Status.Recording -> {
                actionRecord.setIconType(3)
                actionRecord.setIconRes(R.drawable.ic_island_card_recording_btn)
                actionRecord.setPendingIntent(
                    context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_stop_record"), status, translation)
                    )
                )
                actionPlay.setIconType(3)
                actionPlay.setIconRes(R.drawable.ic_island_card_play)

                expandIsland.setTitle(translation.origin)
                expandIsland.setFlags(12)
            }

            Status.Translating -> {
                actionRecord.setIconType(3)
                actionRecord.setIconRes(R.drawable.ic_island_card_record_btn)
                actionRecord.setPendingIntent(
                    context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_start_record"), status, translation)
                    )
                )
                actionPlay.setIconType(3)
                actionPlay.setIconRes(R.drawable.ic_island_card_play)
                val translationInfo = Translation()
                translationInfo.setSourceLanguage(translation.sourceLanguageName)
                translationInfo.setOriginalText(translation.origin)
                translationInfo.setTargetLanguage(translation.targetLanguageName)
                translationInfo.setTranslatedText(translation.translate)
                translationInfo.setCode(Code.Success())

                expandIsland.setTranslation(translationInfo)

                // 翻译中的动画
                val initBigImage = Element()
                initBigImage.setIconType(2)
                initBigImage.setAnimaFileName("island_expand_translating_apng.png")
                initBigImage.setAnimaRepeatCount(-1)
                expandIsland.setBigImage(initBigImage)
                expandIsland.setFlags(12)
            }

            Status.RecordCompleted -> {
                actionRecord.setIconType(3)
                actionRecord.setIconRes(R.drawable.ic_island_card_record_btn)
                actionRecord.setPendingIntent(
                    context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_start_record"), status, translation)
                    )
                )
                if (getTranslateText().isNotEmpty()) {
                    actionPlay.setIconType(3)
                    actionPlay.setIconRes(R.drawable.ic_island_card_play_enable)
                    actionPlay.setPendingIntent(
                        context.getServicePendingIntent(
                            IslandUtils.putIslandExtras(Intent("ht_island_action_start_play"), status, translation)
                        )
                    )
                } else {
                    actionPlay.setIconType(3)
                    actionPlay.setIconRes(R.drawable.ic_island_card_play)
                }

                val translationInfo = Translation()
                translationInfo.setSourceLanguage(translation.sourceLanguageName)
                translationInfo.setOriginalText(translation.origin)
                translationInfo.setTargetLanguage(translation.targetLanguageName)
                translationInfo.setTranslatedText(translation.translate)
                translationInfo.setCode(Code.Success())
                expandIsland.setTranslation(translationInfo)
                expandIsland.setFlags(2)
            }

            Status.Playing -> {
                actionRecord.setIconType(3)
                actionRecord.setIconRes(R.drawable.ic_island_card_record_btn)
                actionRecord.setPendingIntent(
                    context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_start_record"), status, translation)
                    )
                )

                actionPlay.setIconType(2)
                actionPlay.setAnimaFileName("island_expand_playing_apng.png")
                actionPlay.setAnimaRepeatCount(-1)
                actionPlay.setPendingIntent(
                    context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_stop_play"), status, translation)
                    )
                )

                // set translation info
                val translationInfo = Translation()
                translationInfo.setSourceLanguage(
                    playingSourceLanguage.ifEmpty { null } ?: translation.sourceLanguageName)
                translationInfo.setOriginalText(playingOriginText ?: translation.origin)

                translationInfo.setTargetLanguage(
                    playingTargetLanguage.ifEmpty { null } ?: translation.targetLanguageName)
                translationInfo.setTranslatedText(
                    playingTranslatedText ?: translation.translate)
                translationInfo.setCode(Code.Success())
                expandIsland.setTranslation(translationInfo)
                expandIsland.setFlags(2)
            }

            Status.PlayingCompleted -> {
                actionRecord.setIconType(3)
                actionRecord.setIconRes(R.drawable.ic_island_card_record_btn)
                actionRecord.setPendingIntent(
                    context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_start_record"), status, translation)
                    )
                )

                actionPlay.setIconType(3)
                actionPlay.setIconRes(R.drawable.ic_island_card_play_enable)
                actionPlay.setPendingIntent(
                    context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_start_play"), status, translation)
                    )
                )

                // set translation info
                val translationInfo = Translation()
                translationInfo.setSourceLanguage(
                    playingSourceLanguage.ifEmpty { null } ?: translation.sourceLanguageName)
                translationInfo.setOriginalText(playingOriginText ?: translation.origin)

                translationInfo.setTargetLanguage(
                    playingTargetLanguage.ifEmpty { null } ?: translation.targetLanguageName)
                translationInfo.setTranslatedText(
                    playingTranslatedText ?: translation.translate)
                translationInfo.setCode(Code.Success())
                expandIsland.setTranslation(translationInfo)

                // Checked after the snapshot fallback; the setters turn null into empty text, so
                // this catches a card with no text at all.
                if (translationInfo.getOriginalText().isEmpty() &&
                    translationInfo.getTranslatedText().isEmpty()
                ) {
                    Logger2.e(TAG, "createExpandIsland 翻译内容都是空，异常状态不做更新。")
                    return null
                }
            }

            Status.NetError -> {
                // updateIslandLastInfo, the only path that reaches here, always passes a loaded
                // error string.
                val netErrorMessage = translation.resultStatus ?: return null
                actionRecord.setIconType(3)
                actionRecord.setIconRes(R.drawable.ic_island_card_record_btn)
                actionRecord.setPendingIntent(
                    context.getServicePendingIntent(
                        IslandUtils.putIslandExtras(Intent("ht_island_action_net_error"), status, translation)
                    )
                )
                actionPlay.setIconType(3)
                actionPlay.setIconRes(R.drawable.ic_island_card_play)

                val iconError = Element()

                iconError.setIconType(3)
                iconError.setIconRes(R.drawable.ic_island_card_net_error)
                iconError.setAnimaRepeatCount(-1)

                expandIsland.setIcon(iconError)

                // 设置 translation error
                val translationInfo = Translation()
                translationInfo.setCode(Code.Failed())
                translationInfo.setMessage(netErrorMessage)
                expandIsland.setTranslation(translationInfo)
            }
        }
        // Action slots: 1 is close, 2 is record and 3 is play.
        expandIsland.setAction1(actionClose)
        expandIsland.setAction2(actionRecord)
        expandIsland.setAction3(actionPlay)

        val pendingIntentClickIslandCards = PendingIntent.getActivity(
            context,
            0,
            IslandUtils.putIslandExtras(
                Intent(context, Speech2TextActivity::class.java),
                status, translation
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        expandIsland.setClickExpandCardPendingIntent(pendingIntentClickIslandCards)

        return expandIsland
    }

    /**
     * Logs widget_card_click with the button name and the intent's click type, which is "normal"
     * when absent.
     */
    private fun reportCardClick(context: Context, buttonName: String, intent: Intent?) {
        val clickType = intent?.getStringExtra("key_click_type") ?: "normal"
        context.logEvent(
            "widget_card_click", mapOf(
                "button" to buttonName, "click_type" to clickType, "source" to "translate"
            )
        )
    }

    // 登记语音播报的语种和开始时间，播放结束时上报
    private var playingLanguageTag: String? = null
    /**
     * Both fields are null when no playback is waiting to be reported.
     */
    private var playingStartTime: Long? = null

    private fun recordPlayingLanguage(languageTag: String) {
        playingLanguageTag = languageTag
        playingStartTime = System.currentTimeMillis()
    }

    /**
     * Sends voice_broadcast at most once per recorded playback: both fields are cleared before
     * logging, and durations of 100 ms or less are not logged.
     */
    private fun reportVoiceBroadcast(context: Context) {
        val languageTag = playingLanguageTag ?: return
        val startTime = playingStartTime ?: return
        val duration = System.currentTimeMillis() - startTime
        playingLanguageTag = null
        playingStartTime = null
        if (duration > 100L) {
            context.logEvent(
                "voice_broadcast", mapOf(
                    "language" to languageTag, "duration" to duration.toString(), "source" to "translate"
                )
            )
        }
    }

    // The island SDK's Translation as its Java setters and getters; null text is sent as empty.
    private fun Translation.setSourceLanguage(value: String?) { sourceLanguage = value.orEmpty() }
    private fun Translation.setTargetLanguage(value: String?) { targetLanguage = value.orEmpty() }
    private fun Translation.setOriginalText(value: String?) { originalText = value.orEmpty() }
    private fun Translation.setTranslatedText(value: String?) { translatedText = value.orEmpty() }
    private fun Translation.setMessage(value: String?) { message = value.orEmpty() }
    private fun Translation.setCode(value: Code) { code = value }
    /**
     * These getters serve the empty-text check in createExpandIsland.
     */
    private fun Translation.getOriginalText(): String = originalText
    private fun Translation.getTranslatedText(): String = translatedText
}
