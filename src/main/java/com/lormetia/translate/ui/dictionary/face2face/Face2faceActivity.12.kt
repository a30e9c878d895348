package com.lormetia.translate.ui.dictionary.face2face

import android.app.Activity
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.MotionEvent
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.TTSPlayManager
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.setupStatusBar
import com.lormetia.lib.base.activity.updateSystemBars
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.dismissLoadingDialog
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeSetFragment
import com.lormetia.translate.ui.dictionary.transcribe.history.DictionaryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import com.lormetia.translate.ui.tool.isFeatureEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityFace2faceBinding
import unnamed.ActivityStack
import unnamed.AppEventBus
import unnamed.GoogleRecognitionHelper2
import unnamed.Logger
import unnamed.MenuStateEvent
import unnamed.SpeechCallback
import unnamed.SpeechConfigHolder
import unnamed.WeakHandler

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {
    private val handler = WeakHandler(this)

    lateinit var binding: ActivityFace2faceBinding
    var converseViewModel: Face2faceViewModel? = null
    private var ttsViewModel: TTSViewModel? = null

    private var parentId: String? = null

    private var sttViewModel: STTViewModel? = null
    private var dictionaryViewModel: DictionaryViewModel? = null
    private var mIsStartInSingleMode = false
    private var mIsManualClick = false

    private var googleRecognitionHelper: GoogleRecognitionHelper2? = null

    var mLayoutPopupWindow: PopupWindow? = null
    private var isPopFunctionShow: Boolean? = null

    var mTranscribeSetFragment: TranscribeSetFragment? = null

    val mAudioDeviceCallback = BluetoothAudioDeviceCallback()

    val ittsPlayCompletionListener: SpeechCallback

    private var isActivityVisible = false

    private var needJumpAfterDestroy = false

    var presentation: Face2facePresentation? = null

    private var isRecording = false

    private val vibrator by lazy { VibratorTool() }

    private val voiceChooseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.getIntExtra("KEY_MENU_TYPE", -1)
            }
        }

    override fun isFitSystemWindow(): Boolean {
        Logger.d("Face2faceActivity", "-> isFitSystemWindow()")
        Logger.d("Face2faceActivity", "<- isFitSystemWindow() returned: false")
        return false
    }

    override fun handleMessage(msg: Message) {
        onHandleMsg(msg)
    }

    /**
     * Both languages are loaded, each with the engine type chosen for its own code.
     */
    fun loadEngine(inputFirstLangCode: String, inputSecondLangCode: String) {
        sttViewModel?.loadEngine(inputFirstLangCode, getEngineType(inputFirstLangCode))
        sttViewModel?.loadEngine(inputSecondLangCode, getEngineType(inputSecondLangCode))
    }

    private fun updateThemeUi() {
        Logger.d("Face2faceActivity", "-> updateThemeUi()")
        val binding = this.binding
        setupStatusBar()
        updateSystemBars(isLight(), isFitSystemWindow())
        // The popup is rebuilt only if it was showing, so it picks up the new system bar and theme
        // state; the settings fragment is simply dismissed.
        if (isPopFunctionShow == true) {
            mLayoutPopupWindow?.dismiss()
            showLayoutPopupWindow(binding.functionTypeIcon)
        }
        mTranscribeSetFragment?.safeDismiss()
        Logger.d("Face2faceActivity", "<- updateThemeUi()")
    }

    private fun updateVoiceLevel(rmsdB: Int) {
        runSafely { updateVoiceLevelImpl(rmsdB) }
    }

    private val rmsdBSamples = mutableListOf<Pair<Long, Int>>()
    private var preL0Time = 0L
    private fun updateVoiceLevelImpl(rmsdB: Int) {
        // Levels are ignored until there is a recognition result and while not recording, so
        // silence before the first words never triggers auto-stop, and samples stop growing once
        // recording ends.
        if (!hasAsrResult() || !isRecording) {
            return
        }

        val currentTime = System.currentTimeMillis()

        // 添加当前采样数据
        rmsdBSamples.add(Pair(currentTime, rmsdB))

        // 清理超出时间窗口的旧数据
        val timeWindowStart = currentTime - AVERAGE_TIME_WINDOW_MILLIS
        // Samples are kept in arrival order, so dropping from the front until the oldest is inside
        // the window leaves only readings from the last AVERAGE_TIME_WINDOW_MILLIS. The list is
        // never empty after the add above, so the loop always leaves at least the current sample.
        while (rmsdBSamples.isNotEmpty() && rmsdBSamples.first().first < timeWindowStart) {
            rmsdBSamples.removeAt(0)
        }

        // 计算平均值，持续静音超过时间窗口时自动停止
        if (rmsdBSamples.isNotEmpty()) {
            // 直接使用 Kotlin 的 map 方法提取 second 值
            val percentage = rmsdBSamples.map { it.second }
            val avgRMSdB = percentage.average().toFloat()
            if (avgRMSdB < 0.5f && isRecording) {
                // Auto-stop needs two windows of quiet: the averaged window must fall below 0.5,
                // and then stay there for more than another AVERAGE_TIME_WINDOW_MILLIS measured
                // from the first quiet reading. Any louder average resets the timer to 0.
                if (preL0Time == 0L) {
                    preL0Time = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - preL0Time > AVERAGE_TIME_WINDOW_MILLIS) {
                    preL0Time = 0L
                    // preL0Time is cleared before stopping so that a late level callback starts a
                    // fresh quiet period instead of firing autoClickStop again at once.
                    autoClickStop()
                }
            } else {
                preL0Time = 0L
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // With no popup showing, the touch passes straight through. With a popup showing, a
            // press outside targetView dismisses it and drops the reference. The event is still
            // dispatched either way, so the tap is not swallowed.
            if (mLayoutPopupWindow?.isShowing != true) {
                return super.dispatchTouchEvent(ev)
            }
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()

            // 检查触摸点是否在目标 View 内
            val isInView = isPointInView(binding.targetView, x, y)
            Logger.i("Face2faceActivity", "触摸点是否在目标View内：$isInView")

            if (!isInView) {
                // 如果触摸点不在目标 View 内，执行操作
                if (mLayoutPopupWindow?.isShowing == true) {
                    mLayoutPopupWindow?.dismiss()
                    mLayoutPopupWindow = null
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("Face2faceActivity", "-> onCreate(savedInstanceState=$savedInstanceState)")
        super.onCreate(savedInstanceState)
        val eventBus = AppEventBus.getInstance()
        val menuStateEvent = MenuStateEvent()
        menuStateEvent.setType(3)
        eventBus.post(menuStateEvent)
        FloatingManager.setMenuState(2)
        binding = ActivityFace2faceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the feature check is true, the screen finishes right after inflating, before any
        // view model, recognizer or TTS setup. onDestroy and onResume check the same flag before
        // touching TTSPlayManager.
        if (isFeatureEnabled(this)) {
            finish()
            Logger.w("Face2faceActivity", "<- onCreate() interrupted, TCTP test enabled")
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        }

        // Single mode is the default when the intent or the extra is missing. A parent id is
        // generated when none is passed.
        mIsStartInSingleMode =
            intent?.getBooleanExtra("INTENT_IS_START_SINGLE_MODE", true) ?: true

        parentId = intent?.getStringExtra("parent_id") ?: createAutoParentId()

        initViewModels()

        // 高精度ai
        val user = SubscriptionManager
        // High accuracy is turned off for users without a subscription, and also for users whose
        // subscription is only recorded locally.
        if (!user.isSubscriptionUser || user.isLocalSubscribed) {
            ttsViewModel?.setHighAccuracy(false)
        }

        // 初始化
        lifecycleScope.launch(Dispatchers.Main) {
            // Data preparation runs off the main thread, and view setup waits for it. On
            // recreation, saved params are restored and the theme is refreshed only after the
            // views and observers exist.
            withContext(Dispatchers.IO) {
                prepareData()
            }
            initView()
            initObserver(savedInstanceState != null)

            initGoogleRecognition()
            // restoreParams also runs from onRestoreInstanceState. Running it here as well applies
            // the saved state after the asynchronous initialisation has finished.
            savedInstanceState?.let {
                restoreParams(it)
                updateThemeUi()
            }
            lifecycleScope.launch(Dispatchers.Main) {
                presentation = bindCreateState()
            }
        }

        Logger.d("Face2faceActivity", "<- onCreate()")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i("Face2faceActivity", "setShowTranscribeMenu onDestroy:${this} cur:${ActivityStack.getTopActivity()}")
        // The menu state is reset only when the activity on top is not Speech2TextActivity, so
        // that screen keeps the state it set for itself.
        if (ActivityStack.getTopActivity() !is Speech2TextActivity) {
            FloatingManager.setMenuState(0)
        }
        isRecording = false
        // On a configuration change the activity is recreated, so recording, speech playback and
        // recognition are left running; they are stopped only on a real finish. onPause and onStop
        // use the same check.
        if (!isChangingConfigurations) {
            stopRecordAudioEngine()
            stopSpeakText()
        }
        googleRecognitionHelper?.release()
        if (!isChangingConfigurations) {
            converseViewModel?.stopRecognition(applicationContext, sttViewModel)
        }

        // 释放和延迟相关的资源
        handler.removeCallbacksAndMessages(null)
        resetAudioInfo()

        // 释放监听
        getAudioManager()?.unregisterAudioDeviceCallback(mAudioDeviceCallback)

        if (!isFeatureEnabled(this)) {
            if (!isChangingConfigurations) {
                TTSPlayManager.getInstance().stopPlayback()
                TTSPlayManager.getInstance().releaseListeners()
            }
        }

        // The language manager is released only when the view model reports speaking first; in
        // every other case it stays alive after this screen closes.
        if (converseViewModel?.isSpeakingFirst() == true) {
            LanguageManager.getInstance().release()
        }
        mLayoutPopupWindow?.dismiss()
        mLayoutPopupWindow = null

        mTranscribeSetFragment?.let {
            it.safeDismiss()
            it.setSettingItemClickListener(null)
            mTranscribeSetFragment = null
        }

        dismissLoadingDialog()
        // The jump is taken during teardown and the flag is cleared right after, so at most one
        // TranscribeActivity is started per destroy.
        if (needJumpAfterDestroy) {
            TranscribeActivity.launch(this, 2, true, STTType.WS)
            needJumpAfterDestroy = false
        }
    }

    override fun onPause() {
        Logger.d("Face2faceActivity", "-> onPause():${isChangingConfigurations}")
        super.onPause()
        isActivityVisible = false

        mIsManualClick = true
        if (!isChangingConfigurations) {
            stopSpeakText()
            stopRecordAudioEngine()
        }
        Logger.d("Face2faceActivity", "<- onPause()")
    }

    override fun onResume() {
        Logger.d("Face2faceActivity", "-> onResume()")
        super.onResume()
        // The language pair is applied only after the speech config is ready. The wait runs on IO
        // so onResume does not block.
        lifecycleScope.launch(Dispatchers.IO) {
            SpeechConfigHolder.getInstance().waitConfig()
            dictionaryViewModel?.checkClipData()

            val firstLang = getFace2FaceFirstLanTab()
            val secondLang = getFace2FaceSecondLanTab()
            setLanguage(firstLang, secondLang)
        }

        isActivityVisible = true

        if (!isFeatureEnabled(this)) {
            TTSPlayManager.getInstance().init(applicationContext, false)
        }
        Logger.d("Face2faceActivity", "<- onResume()")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveParams(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreParams(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        if (!isFeatureEnabled(this) && !isChangingConfigurations) {
            TTSPlayManager.getInstance().stopPlayback()
        }
    }

    class BluetoothAudioDeviceCallback : AudioDeviceCallback() {
        private var bluetoothDevice: AudioDeviceInfo? = null
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            Logger.d("Face2faceActivity", "onAudioDevicesAdded()")
            if (addedDevices.isNullOrEmpty()) {
                return
            }

            // The first Bluetooth SCO or A2DP device seen is kept until a removal arrives. A later
            // batch cannot replace it, but within one batch the last matching device wins.
            if (bluetoothDevice != null) {
                return
            }

            addedDevices.forEach {
                when (it.type) {
                    AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                        bluetoothDevice = it
                    }
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> {
                        bluetoothDevice = it
                    }
                }
            }
        }
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            Logger.d("Face2faceActivity", "onAudioDevicesRemoved()")
            if (removedDevices.isNullOrEmpty()) {
                return
            }
            // Removing any SCO or A2DP device clears the stored one, even if it is a different
            // device from the one kept.
            removedDevices.forEach {
                when (it.type) {
                    AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                        bluetoothDevice = null
                    }
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> {
                        bluetoothDevice = null
                    }
                }
            }
        }

        fun getBluetoothDevice(): AudioDeviceInfo? = bluetoothDevice
    }
}
