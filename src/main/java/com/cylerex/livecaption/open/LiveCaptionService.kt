/*
 * Runs as an Android service that wires caption events, network changes and offline language
 * selection into an LcServiceImplV4 and delegates the work to it. onCreate registers with
 * EventBus, NetworkStateManager and OfflineASRLanguageSelectReceiver, and onDestroy removes those
 * same registrations before releasing the caption. CaptionEvents, including the SourceLanguage
 * events that LanguageSelectListener posts, pass to the impl together with this service.
 */
package com.cylerex.livecaption.open

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import androidx.annotation.Keep

import com.cylerex.livecaption.inner.service.LcServiceImplV4
import com.lormetia.translate.global.asr.OfflineASRLanguageSelectReceiver
import com.lormetia.translate.ui.language.select.dialog.LcChangeLangDialogDelegate
import com.lormetia.translate.ui.tool.printLog

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import unnamed.NetworkStateListener
import unnamed.NetworkStateManager
import unnamed.CaptionEvent
import org.greenrobot.eventbus.Subscribe

@Keep
class LiveCaptionService : Service(), NetworkStateListener {

    companion object {
        private const val TAG = "LiveCaptionService"

        const val KEY_ACTION = "lc_action"
        const val KEY_DUR = "lc_dur"
        const val KEY_FROM = "lc_from"
        const val KEY_TO = "lc_from_to"

        const val KEY_CLICK_NOTIFICATION = "lc_click_notification"

        const val KEY_MSG = "lc_msg"
    }

    /**
     * Built on first use: the first event, network change or start command creates it, and if none
     * came, onDestroy creates it just to release it.
     */
    private val mLcServiceImpl by lazy { LcServiceImplV4(this) }

    /**
     * Kept in a field so that onDestroy removes the same instance it added.
     */
    private val onLanguageListener: LanguageSelectListener = LanguageSelectListener()
    /**
     * A bare Binder exposes no methods, so a bound client can't call into the service through it.
     */
    override fun onBind(intent: Intent): IBinder = Binder()

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        NetworkStateManager.getInstance().addListener(this)
        LcChangeLangDialogDelegate.setOfflineModeChanged(false)
        OfflineASRLanguageSelectReceiver.addListener(onLanguageListener)
    }

    override fun onDestroy() {
        printLog("onDestroy", "lbx_LiveCaptionService")
        // Event and network sources are detached before releaseCaption, so no new callback reaches
        // the impl after its release.
        EventBus.getDefault().unregister(this)
        NetworkStateManager.getInstance().removeListener(this)

        mLcServiceImpl.releaseCaption()
        OfflineASRLanguageSelectReceiver.removeListener(onLanguageListener)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, whichever thread posted the CaptionEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CaptionEvent) {
        printLog("onEvent:$event", "lbx_LiveCaptionService")
        mLcServiceImpl.onEvent(this, event)
    }

    /**
     * Airplane-mode changes are ignored here; only onNetChange reaches the impl.
     */
    override fun onAirplaneModeChange(isAirplaneModeOn: Boolean) {
    }

    override fun onNetChange(netWorkState: Boolean) {
        printLog("onNetChange:$netWorkState", "lbx_LiveCaptionService")
        mLcServiceImpl.onNetworkChanged(netWorkState)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mLcServiceImpl.onStartCommand(intent, flags, startId)
        // The impl handles the intent, and the restart behaviour is Service's default return
        // value.
        return super.onStartCommand(intent, flags, startId)
    }
}
