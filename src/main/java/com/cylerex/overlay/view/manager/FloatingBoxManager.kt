/*
 * Runs a floating "box" overlay and a one-time tip that promotes it. enter builds a DrawBox from
 * the application context once, reuses it, and starts it; exit, notifyConfigurationChanged and
 * readLanguage pass straight to that box. selectLanguage opens a language dialog, and a choice is
 * saved, sent to FloatingManager and applied to the box. In the companion, showBoxTipPopup checks
 * the overlay state, a remote flag and a stored shown-flag, waits, and then anchors a TipPopup to
 * the floating container. That popup is kept in a static field until dismissTipPopup clears it.
 */
package com.cylerex.overlay.view.manager

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.inner.overlay.translate.TranslateResultFloatHelper
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.isFloatingShown
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.UseTimesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.TipPopup
import unnamed.ViewIds2
import unnamed.FloatingMachine
import unnamed.AbTestHelper
import unnamed.DeviceUtils
import unnamed.TimeUtils
import unnamed.StringResources
import unnamed.CommonStrings
import unnamed.OverlayStyles
import unnamed.Logger4
import unnamed.ContextUtils
import unnamed.TranslateCallback3
import unnamed.GrammarFeatureProvider
import unnamed.DrawBox
import unnamed.DrawBoxProvider
import unnamed.StringUtils2

class FloatingBoxManager(val context: Context) {

    /**
     * A lazily created main-thread scope that only selectLanguage uses; enter and showBoxTipPopup
     * each start a fresh MainScope instead.
     */
    val scope: CoroutineScope by lazy {
        MainScope()
    }

    /**
     * Refreshed from ContextUtils.isEnabled on every enter and not read anywhere else in this
     * class.
     */
    private var enabled: Boolean = true

    /**
     * Stays null until the first enter, and stays null for good if the application context is not
     * a DrawBoxProvider; every call on it is then skipped.
     */
    private var drawBox: DrawBox? = null

    /**
     * Built on first use by selectLanguage; only onSelected reacts, and the other two callbacks
     * are empty.
     */
    private val languageHelper: TranslateResultFloatHelper by lazy {
        TranslateResultFloatHelper().apply {
            setSelectListener(object : TranslateCallback3 {
                override fun onSelected(fromLanguageCode: String, toLanguageCode: String) {
                    // The chosen target code is stored under the box-language key.
                    // fromLanguageCode is ignored, and the box gets an empty source code.
                    HiSPUtil.putString("SP_KEY_FLOATING_BOX_LANGUAGE", toLanguageCode)
                    FloatingManager.instance.updateTvBoxLanguage(toLanguageCode)
                    drawBox?.setLanguageCode("", toLanguageCode, true)
                }

                override fun toHiTranslate(context: Context, fromLanguageCode: String?, toLanguageCode: String?) {}

                override fun onSelectedTo(toLanguageCode: String) {}
            })
        }
    }

    fun enter() {
        Logger4.log(TAG, "enter")
        MainScope().launch(Dispatchers.IO) {
            // Setting the tip flag here means that once the box has been entered, readTipPopup
            // blocks the box tip from then on.
            setTipShown()
            UseTimesManager.addTimesType1(context)
        }
        // This runs in a scope separate from the IO work above, so the flag write and the box
        // setup are not ordered against each other.
        MainScope().launch(Dispatchers.Main) {
            enabled = ContextUtils.isEnabled(context)
            if (drawBox == null) {
                drawBox = (context.applicationContext as? DrawBoxProvider)?.createDrawBox(context)
            }
            drawBox?.enterDrawBox()
        }
    }

    fun exit() {
        Logger4.log(TAG, "exit")
        drawBox?.exit()
    }

    suspend fun readLanguage(): String? {
       // Returns null before the first successful enter, because no box exists yet.
       return  drawBox?.readLanguage()
    }

    fun selectLanguage() {
        // The themed wrapper is built before launching, around the activity that ContextUtils
        // returns for this context.
        val theme = ContextThemeWrapper(ContextUtils.getActivity(context), OverlayStyles.GT_OverlayResultTheme)
        scope.launch(Dispatchers.Main) {
            languageHelper.run {
                // The box's current language, or null if there is no box, is shown as the source
                // before the dialog opens in single-select mode.
                updateSrcLanguageCodeUI(drawBox?.readLanguage())
                setSingleSelectMode(true)
                showFromLanguageSelectedDialog(theme)
            }
        }
    }

    fun notifyConfigurationChanged() {
        drawBox?.onConfigurationChanged()
    }

    companion object {
        val TAG = "FloatingBoxManager"
        /**
         * Stored true once the tip is shown or the box entered; readTipPopup then reports that the
         * tip must not show.
         */
        private const val TIP_KEY = "KEY_FLOATING_BOX_TIP"
        /**
         * Holds the visible popup. While it is non-null, showBoxTipPopup returns early, and only
         * dismissTipPopup resets it.
         */
        private var tipPopup: TipPopup? = null

        /**
         * The guards run in order: overlay initialized, floating shown, an allowed state, no
         * current popup, and a container present. The first one that fails returns without showing
         * anything.
         */
        fun showBoxTipPopup() {
            val instance = FloatingManager.instance
            if (!instance.isInitialized()) {
                Logger4.log(TAG, "showBoxTipPopup isInitFloatOverlay false")
                return
            }
            val app = instance.application
            if (!app.isFloatingShown(false)) {
                Logger4.log(TAG, "showBoxTipPopup isOpen false")
                return
            }
            // The tip is only offered while the floating ball is in one of these states.
            val floatingState = instance.getFloatingState()
            if (floatingState != FloatingMachine.FloatingState.PoweredState.IdleState &&
                floatingState != FloatingMachine.FloatingState.PoweredState.LightState &&
                floatingState != FloatingMachine.FloatingState.PoweredState.DarkState &&
                floatingState != FloatingMachine.FloatingState.WorkingState.DetectState
            ) {
                Logger4.log(TAG, "showBoxTipPopup currentState:$floatingState")
                return
            }
            if (tipPopup != null) {
                Logger4.log(TAG, "showBoxTipPopup mTipPopup != null")
                return
            }
            Logger4.log(TAG, "showBoxTipPopup start")
            val container = instance.floatingContainer ?: return
            MainScope().launch(Dispatchers.Main) {
                // The flags are read before the container is touched and again after a 300 ms
                // wait, so a flag set in between, for example by enter, cancels the tip.
                if (readTipPopup()) {
                    Logger4.log(TAG, "showBoxTipPopup readTipPopup 1")
                    return@launch
                }
                container.upTouch()
                Logger4.log(TAG, "showVoiceMessageTipPopup mTipPopup:$tipPopup")
                withContext(Dispatchers.IO) {
                    delay(300)
                    if (readTipPopup()) {
                        Logger4.log(TAG, "showBoxTipPopup readTipPopup 2")
                        return@withContext
                    }
                    withContext(Dispatchers.Main) {
                        EventTracker.logEvent(app, "TB_box_notify_show")
                        FloatingManager.instance.openFloatingDelay(delay = TimeUtils.toMillis(1))
                        // showTipPopup checks the flags a third time and may return null. Only a
                        // non-null popup is stored, after any earlier popup has been dismissed
                        // with the event sent.
                        val tip = showTipPopup(ContextUtils.getActivity(app), container, ::dismissTipPopup)
                        if (tip != null) {
                            dismissTipPopup()
                            tipPopup = tip
                        }
                    }
                }
            }
        }

        // Returns true when the tip must not be shown.
        suspend fun readTipPopup(): Boolean {
            // The remote flag must be exactly true. A missing application, or a false or null
            // flag, returns true (blocked); otherwise the stored shown-flag decides, with false as
            // the default.
            val app = AppState.getInstance().application
            val getBoolean = app?.let { AbTestHelper.getBoolean(it, "TB_box_notification_show") }
            if (getBoolean != true) {
                Logger4.log(TAG, "readTipPopup getBooleanFromRemoteConfig:$getBoolean")
                return true
            }
            return HiSPUtil.getBooleanSuspend(TIP_KEY, false)
        }

        private suspend fun showTipPopup(
            context: Context,
            anchorView: View?,
            onDismiss: () -> Unit
        ): TipPopup? {
            // The shown-flag is written before the popup is created, so later checks block a
            // second tip even if this one is never dismissed.
            val notShow = readTipPopup()
            Logger4.log(TAG, "showTipPopup,$notShow")
            if (!notShow) {
                setTipShown()
                val tipPopup2 = TipPopup.create(context, anchorView) {
                    configureTipPopup(context, onDismiss)
                }
                tipPopup2.show()
                return tipPopup2
            }
            return null
        }

        private fun TipPopup.Builder.configureTipPopup(
            context: Context,
            onDismiss: () -> Unit
        ) {
            // The box's name string is formatted into the tip template.
            val text = String.format(context.getString(StringResources.tip_popup_box), context.getString(StringResources.floating_overlay_box))
            setText(text)
            setOnDismiss(onDismiss)
            setClickListener { v -> onTipButtonClick(context, v) }
        }

        private fun onTipButtonClick(context: Context, v: View?) {

            // Only the "got it" button does anything here; any other click is ignored.
            if (v?.id == ViewIds2.btn_ws_got_it) {
                v?.context?.let { EventTracker.logEvent(it, "TB_box_notify_click") }
                // When offline, a toast is shown and the popup is left open.
                if (!context.isNetworkAvailable()) {
                    Toast.makeText(context, CommonStrings.network_error, Toast.LENGTH_SHORT).show()
                    return
                }

                // Dismissed with sendEvent false, so message 120 is not sent on this path.
                dismissTipPopup(false)
                // When not recording, the floating view is reopened and the projection permission
                // screen is started with 2. Otherwise the grammar-wrong message is sent.
                if (!MediaProjectionService.isRecording) {
                    FloatingManager.instance.openFloatingDelay()
                    ProjectionPermissionActivity.start(context, 2)
                } else {
                    FloatingManager.instance.sendMessageGrammarWrong()
                }
            }

        }

        private fun setTipShown() {
            HiSPUtil.putBoolean(TIP_KEY, true)
        }

        private fun isIgnoredPackage(packageName: String): Boolean {
            return FloatingManager.packageNames.contains(packageName)
        }

        fun canShowBox(packageName: String): Boolean {
            val application = AppState.getInstance().application
            // Packages in FloatingManager.packageNames always pass. Any other package needs
            // GrammarFeatureProvider status 2 and the app in the foreground: status 2 with the app
            // in the background returns false.
            if (!isIgnoredPackage(packageName)) {
                if ((application as? GrammarFeatureProvider)?.status != 2
                    || !DeviceUtils.isAppInForeground(
                        application
                    )
                ) return false
            }
            return true
        }

        fun isImageViewClass(className: String): Boolean {
            // Passes the exact android.widget.ImageView class name or a name starting with
            // "ImageView". For example, "ImageViewCompat" passes, while
            // "androidx.appcompat.widget.AppCompatImageView" does not.
            return className == ImageView::class.java.name || StringUtils2.startsWithIgnoreCase(className, "ImageView", true)
        }

        fun dismissTipPopup(sendEvent: Boolean = true) {
            try {
                val show = tipPopup?.isShowing
                Logger4.log(TAG, "dismissVoiceMessageTipPopup flag:$show,$sendEvent")
                // Acts only while the popup is showing. A popup that is held but already hidden
                // keeps its reference, and that still blocks showBoxTipPopup.
                if (show == true) {
                    if (sendEvent) {
                        FloatingMachine.sendMessage(120)
                    }
                    tipPopup?.dismiss()
                    tipPopup = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
