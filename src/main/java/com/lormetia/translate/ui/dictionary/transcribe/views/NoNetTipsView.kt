/*
 * Shows a tip banner for airplane mode or for no network, and hides it when the network is
 * connected. NetworkStateManager callbacks work out a new mode, optionally log a show event on
 * each mode change, store the mode and redraw through updateUI. updateLanguage loads a language
 * pair on a background thread and redraws on the main thread. When the offline-package flag is set
 * and the pair qualifies, the banner stays hidden whatever the mode is. lastUploadMode keeps show
 * events from repeating until the mode changes or the view goes GONE.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylerex.translate.lib.middle.language.getTabGptFirstLanTab
import com.cylerex.translate.lib.middle.language.getTabGptSecondLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isFastClick
import com.lormetia.translate.analysis.Analytics
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityStack
import unnamed.AppDimen
import unnamed.Dispatchers
import unnamed.DrawableRes
import unnamed.LanguagePairChecker
import unnamed.NetworkStateManager
import unnamed.NetworkStateListener
import unnamed.NetworkUtils
import unnamed.ResourceIds
import unnamed.StringResources
import unnamed.Styleables
import unnamed.ViewIds3
import unnamed.ViewOutlineHelper
import unnamed.getPixelOffset

class NoNetTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NetworkStateListener {

    /**
     * The mode constants are exposed through getters so callers can pass them as updateLanguage's
     * outMode.
     */
    companion object {
        private val MODE_DEFAULT = 0
        private val MODE_AIRPLANE = 1
        private val MODE_NO_NET = 2
        val defaultMode get() = MODE_DEFAULT
        val airplaneMode get() = MODE_AIRPLANE
        val noNetMode get() = MODE_NO_NET
    }

    private val TAG = "NoNetTipsView"

    /**
     * 当前状态
     */
    private var mode = MODE_DEFAULT

    /**
     * 上次上报事件的类型
     */
    private var lastUploadMode = MODE_DEFAULT

    /**
     * Holds the most recent language-load coroutine. It is cancelled when a new load starts or the
     * view detaches, so only the latest call redraws.
     */
    private var updateJob: Job? = null

    /**
     * 源语言
     */
    private var sourceLanguage = ""

    /**
     * 目标语言
     */
    private var targetLanguage = ""

    /**
     * 当前源语言类型
     */
    private var sourceLanguageTag = 0

    /**
     * 是否高正车支持离线下载
     */
    private var carUserOfflinePackage = false

    /**
     * Receives the visibility after every updateUI, including false when the offline-package
     * checks hide the banner.
     */
    var updateViewVisibleBlock: ((Boolean)->Unit)? = null

    /**
     * Runs on a tap in no-network mode. The click event is logged only when this block is set,
     * because the safe call yields null otherwise and also is skipped.
     */
    var skipToSheetActivityBlock: (()->Unit)? = null


    /**
     * When false, the view never registers for network callbacks, and its mode changes only
     * through updateLanguage's outMode.
     */
    private var isAutoUpdate = true

    private var tvTitle: TextView? = null
    private var tvDes: TextView? = null
    private var rootLayout: ConstraintLayout? = null
    private var ivNetTips: ImageView? = null

    /**
     * Setting this to true logs a show event for the current mode once. If the mode is default, it
     * only syncs lastUploadMode and logs nothing.
     */
    var needUploadEvent: Boolean = false
        set(value) {
            if (value) {
                if (lastUploadMode != mode){
                    if (mode == MODE_AIRPLANE) {
                        Analytics.trackEvent(context, "MA_airmode_show")
                    } else if (mode == MODE_NO_NET) {
                        Analytics.trackEvent(context, "MA_nonetwork_show")
                    }
                    lastUploadMode = mode
                }
            }
            field = value
        }

    val layoutId: Int
        get() = ResourceIds.layout_no_net_tips

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, Styleables.NoNetTipsView, 0, 0)
        try {
            val autoUpdateValue =
                ta.getInteger(Styleables.NoNetTipsView_autoUpdate, 0)
            // An autoUpdate value of 0 turns auto refresh on, and 0 is also the result when the
            // attribute is absent. Any other integer turns it off.
            isAutoUpdate = autoUpdateValue == 0
            Log.w(
                TAG, "是否开启状态自动刷新：$isAutoUpdate"
            )
        } finally {
            // The typed array must be recycled even if reading fails, so this happens in finally.
            ta.recycle()
        }

        // The pixel radius feeds the outline provider, which clips this view's corners.
        val offset = resources.getPixelOffset(AppDimen.tab_corner_radius_12)
        LayoutInflater.from(context).inflate(layoutId, this, true)
        ViewOutlineHelper.setOutlineProvider(MyViewOutlineProvider(offset), this)

        tvTitle = findViewById(ViewIds3.tv_title)
        tvDes = findViewById(ViewIds3.tv_des)
        rootLayout = findViewById(ViewIds3.root_view)
        ivNetTips = findViewById(ViewIds3.iv_net_tips)

        rootLayout?.setOnClickListener {
            // Taps closer together than isFastClick allows are ignored.
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            if (mode == MODE_NO_NET) {
                skipToSheetActivityBlock?.invoke()?.also {
                    Analytics.trackEvent(context, "MA_nonetwork_click")
                }
            } else if (mode == MODE_AIRPLANE) {
                doSkipToWifiWifiSetting()
                Analytics.trackEvent(context, "MA_airmode_click")
            }
        }
        // The first render uses the default mode, so the banner starts GONE and reports false to
        // the callback.
        updateUI(mode)
    }

    /**
     * Launches from the top activity in ActivityStack rather than from this view's context.
     * Nothing happens if no activity is on the stack.
     */
    private fun doSkipToWifiWifiSetting() {
        ActivityStack.getTopActivity()?.also {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            it.launchSafely(intent)
        }
    }

    private fun setAirportUI() {
        ivNetTips?.setBackgroundResource(DrawableRes.ic_fly_mode)
        tvTitle?.setText(StringResources.airplane_mode_is_enabled_title)
        tvDes?.setText(StringResources.please_connect_to_wifi)
    }

    private fun setNoNetUI() {
        ivNetTips?.setBackgroundResource(DrawableRes.ic_no_wifi)
        tvTitle?.setText(StringResources.the_network_is_not_good_title)
        tvDes?.setText(StringResources.please_download_for_offline_use)
    }

    /**
     * The parameter shadows the field, and every caller passes the field.
     */
    private fun updateUI(mode: Int) {
        // With the offline-package flag set, tag 9 hides the banner when isSameLanguagePair
        // passes, and tag 15 hides it when both languages are supported. For example, tag 15 with
        // both supported gives GONE and false, whatever the mode is. Other tags fall through to
        // the mode check.
        if (carUserOfflinePackage) {
            when (sourceLanguageTag) {
                9 -> {
                    if (LanguagePairChecker.isSameLanguagePair(
                            sourceLanguage,
                            targetLanguage,
                        )
                    ) {
                        this.visibility = GONE
                        updateViewVisibleBlock?.invoke(false)
                        return
                    }
                }

                15 -> {
                    val firstSupport =
                        LanguagePairChecker.isSupportedLanguage(sourceLanguage)
                    val secondSupport =
                        LanguagePairChecker.isSupportedLanguage(targetLanguage)
                    if (firstSupport && secondSupport) {
                        this.visibility = GONE
                        updateViewVisibleBlock?.invoke(false)
                        return
                    }
                }
            }
        }
        if (mode == MODE_DEFAULT) {
            this.visibility = GONE
        } else if (mode == MODE_AIRPLANE) {
            this.visibility = VISIBLE
            setAirportUI()
        } else if (mode == MODE_NO_NET) {
            this.visibility = VISIBLE
            setNoNetUI()
        }
        // Setting GONE also runs the setVisibility override, which resets lastUploadMode.
        updateViewVisibleBlock?.invoke(this.visibility == VISIBLE)
    }

    /**
     * Connected gives the default mode. Otherwise, airplane mode gives MODE_AIRPLANE and anything
     * else gives MODE_NO_NET. For example, connected=false with airplane on gives MODE_AIRPLANE.
     */
    override fun onNetChange(connected: Boolean) {
        val oldModel = mode
        val airplaneMode = NetworkUtils.isAirplaneModeOn(context)
        NetworkUtils.isAirplaneModeOn(context)
        val newModel = if (connected) {
            MODE_DEFAULT
        } else {
            if (airplaneMode) {
                MODE_AIRPLANE
            } else {
                MODE_NO_NET
            }
        }
        // A show event is logged only on an actual transition while needUploadEvent is true. It
        // uses the application context, not the view's context.
        if (newModel != oldModel) {
            if (needUploadEvent) {
                if (newModel == MODE_AIRPLANE) {
                    AppState.getInstance().application?.also {
                        Analytics.trackEvent(it, "MA_airmode_show")
                    }
                } else if (newModel == MODE_NO_NET) {
                    AppState.getInstance().application?.also {
                        Analytics.trackEvent(it, "MA_nonetwork_show")
                    }
                }
                lastUploadMode = newModel
            }
        }
        // The mode is stored and the UI is redrawn even when nothing changed.
        mode = newModel
        updateUI(mode)
    }

    /**
     * Follows the same steps as onNetChange, but the airplane state comes from the argument and
     * connectivity comes from isNetworkAvailable.
     */
    override fun onAirplaneModeChange(airplaneMode: Boolean) {
        val oldModel = mode

        context.isNetworkAvailable()
        val newModel = if (context.isNetworkAvailable()) {
            MODE_DEFAULT
        } else {
            if (airplaneMode) {
                MODE_AIRPLANE
            } else {
                MODE_NO_NET
            }
        }

        if (newModel != oldModel) {
            if (needUploadEvent) {
                if (newModel == MODE_AIRPLANE) {
                    AppState.getInstance().application?.also {
                        Analytics.trackEvent(it, "MA_airmode_show")
                    }
                } else if (newModel == MODE_NO_NET) {
                    AppState.getInstance().application?.also {
                        Analytics.trackEvent(it, "MA_nonetwork_show")
                    }
                }
                lastUploadMode = newModel
            }
        }
        mode = newModel
        updateUI(mode)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration depends on the autoUpdate attribute read in init.
        if (isAutoUpdate) {
            NetworkStateManager.instance.addListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal runs whether or not the listener was added, and any pending language load is
        // cancelled.
        NetworkStateManager.instance.removeListener(this)
        updateJob?.cancel()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Going GONE clears lastUploadMode, so the next time the banner is shown it logs its show
        // event again.
        if (visibility == GONE) {
            lastUploadMode = MODE_DEFAULT
        }
    }

    /**
     * An outMode of null or -1 keeps the current mode, and any other value replaces it. The
     * language fields change only for tags 9 and 15. For other tags the previous languages remain.
     */
    fun updateLanguage(currentLanguageTag: Int, isUserOfflinePackage: Boolean, outMode: Int? = -1) {
        updateJob?.cancel()
        // Fields are written on the IO dispatcher before the switch to Main, so updateUI sees the
        // new language values.
        updateJob = CoroutineScope(Dispatchers.IO).launch {
            sourceLanguageTag = currentLanguageTag
            carUserOfflinePackage = isUserOfflinePackage
            if (currentLanguageTag == 9) {
                sourceLanguage = getTranscribeFirstLanTab(context)
                targetLanguage = getTranscribeSecondLanTab(context)
            } else if (currentLanguageTag == 15) {
                sourceLanguage = getTabGptFirstLanTab(context)
                targetLanguage = getTabGptSecondLanTab(context)
            }
            if (outMode != null && outMode != -1) {
                mode = outMode
            }
            // View changes must run on the main thread, so the redraw switches back to it.
            withContext(Dispatchers.Main) {
                updateUI(mode)
            }
        }
    }
}
