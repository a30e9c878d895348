/*
 * A FrameLayout banner for the camera screen that shows an airplane-mode tip or a no-network tip,
 * or hides itself when the device is online. While it is attached to a window it listens to
 * NetworkStateManager. Each callback works out a new mode, logs an analytics event if the mode has
 * just changed into a tip mode, stores the mode and passes it to updateUI. updateUI then fills in
 * the matching tip or hides the view. Callers can veto a tip through blockFilter and learn whether
 * a tip is showing through showBlock.
 */
package com.cylerex.translate.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider

import unnamed.ActivityStack
import unnamed.AirplaneModeUtils
import unnamed.Analytics
import unnamed.DrawableRes
import unnamed.LayoutRes
import unnamed.NetworkStateManager
import unnamed.NetworkStateListener
import unnamed.NetworkUtils
import unnamed.StringResources
import unnamed.ViewIds
import unnamed.applyOutlineProvider

open class NoNetTipsViewForCamera : FrameLayout, NetworkStateListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val TAG = "NoNetTipsViewForCamera"

    private val MODE_DEFAULT: Int = 0
    private val MODE_AIRPLANE: Int = 1
    private val MODE_NO_NET: Int = 2
    /**
     * The mode starts as MODE_DEFAULT, so the updateUI call in init hides the view until a network
     * callback reports something else.
     */
    private var mode: Int = MODE_DEFAULT


    /**
     * Setting this to false hides the view at once. Setting it back to true shows nothing by
     * itself; the next updateUI() or network callback draws the tip again.
     */
    var enableShowTip = true
        set(enable) {
            field = enable

            if (!enable) {
                visibility = View.GONE
            }
        }

    private var tvTitle: TextView? = null
    private var tvDes: TextView? = null
    private var btnTips: TextView? = null
    private var ivNetTips: ImageView? = null

    /**
     * This is asked each time a tip is about to be filled in. Returning true hides the view and
     * reports false to showBlock instead.
     */
    var blockFilter: (() -> Boolean)? = null

    /**
     * This gets true when a tip is filled in and false when the view hides for MODE_DEFAULT or
     * because of blockFilter. It is not called when enableShowTip is false.
     */
    var showBlock: ((show: Boolean) -> Unit)? = null

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // attachToRoot is true, so the inflated children become children of this view, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(LayoutRes.layout_no_net_tips_for_camera, this, true)
        // Clips the view to 20dp rounded corners; cancelRadius replaces this with a zero radius.
        applyOutlineProvider(MyViewOutlineProvider(dpToPx(20).toFloat()), this)

        tvTitle = findViewById(ViewIds.tv_title)
        tvDes = findViewById(ViewIds.tv_des)
        btnTips = findViewById(ViewIds.btn_tips)
        ivNetTips = findViewById(ViewIds.iv_net_tips)

        btnTips?.let {
            it.setOnClickListener {
                // The mode is read when the click happens. setNoNetUI hides the button, so in
                // practice only the airplane branch runs.
                when (mode) {
                    MODE_NO_NET -> {
                    }
                    MODE_AIRPLANE -> {
                        // 打开 WLAN 设置页面
                        ActivityStack.getTopActivity()?.let {
                            it.startActivitySafely(Intent("android.settings.WIFI_SETTINGS"))
                        }
                        Analytics.logEvent(context.applicationContext, "MA_airmode_click")
                    }
                }

            }
        }

        updateUI(mode)
    }

    /**
     * updateUI has already set VISIBLE before this runs, so a blocked tip is switched straight
     * back to GONE.
     */
    private fun setAirportUI() {
        blockFilter?.let {
            if (it.invoke()) {
                visibility = View.GONE
                showBlock?.invoke(false)
                return
            }
        }

        tvTitle?.setText(StringResources.airplane_mode_is_enabled_title)
        tvDes?.setText(StringResources.airplane_mode_is_enabled_des)
        btnTips?.setText(StringResources.connect_to_wifi)
        ivNetTips?.setBackgroundResource(DrawableRes.ic_airport_is_off_tips)
        btnTips?.visibility = View.VISIBLE

        showBlock?.invoke(true)
    }

    private fun setNoNetUI() {
        blockFilter?.let {
            if (it.invoke()) {
                visibility = View.GONE
                showBlock?.invoke(false)
                return
            }
        }

        tvTitle?.setText(StringResources.the_network_is_not_good_title)
        btnTips?.setText(StringResources.download_now)
        ivNetTips?.setBackgroundResource(DrawableRes.ic_no_net_tips_night)
        tvDes?.setText(StringResources.the_network_is_not_good_des)
        // In no-network mode the tip has no action to offer, so the button is hidden.
        btnTips?.visibility = View.GONE

        showBlock?.invoke(true)
    }

    /**
     * The enableShowTip check returns before any showBlock call, so the callback never hears about
     * this kind of hiding.
     */
    private fun updateUI(newMode: Int) {
        if (!enableShowTip) {
            visibility = View.GONE
            return
        }

        if (newMode == MODE_DEFAULT) {
            showBlock?.invoke(false)
            visibility = View.GONE
        } else if (newMode == MODE_AIRPLANE) {
            visibility = View.VISIBLE
            setAirportUI()
        } else if (newMode == MODE_NO_NET) {
            visibility = View.VISIBLE
            setNoNetUI()
        }
    }

    /**
     * Removes the rounded clipping by using a zero-radius outline.
     */
    fun cancelRadius() {
        applyOutlineProvider(MyViewOutlineProvider(dpToPx(0).toFloat()), this)
    }

    /**
     * Applies the stored mode again, for example after enableShowTip is turned back on or after
     * blockFilter starts giving a different answer.
     */
    fun updateUI() {
        updateUI(mode)
    }

    /**
     * The listener is registered only while the view is attached, and onDetachedFromWindow removes
     * it, so a detached view gets no callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NetworkStateManager.getInstance().addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NetworkStateManager.getInstance().removeListener(this)
    }

    /**
     * Connectivity is checked directly, not taken from the flag. If the device is connected, for
     * example on Wi-Fi with airplane mode on, the mode becomes MODE_DEFAULT.
     */
    override fun onAirplaneModeChange(airplaneModeOn: Boolean) {
        val internalChecked = NetworkUtils.isNetworkConnected(context)
        val realChecked = NetworkUtils.isNetworkConnected(context)
        val newMode: Int = if (realChecked) {
            MODE_DEFAULT
        } else if (airplaneModeOn) {
            MODE_AIRPLANE
        } else {
            MODE_NO_NET
        }
        val beforeNetMode = mode
        // An event is logged only on a change into a tip mode. Repeated callbacks with the same
        // state log nothing, and a change to MODE_DEFAULT logs nothing.
        if (newMode != beforeNetMode) {
            if (newMode == MODE_AIRPLANE) {
                Analytics.logEvent(context.applicationContext, "MA_airmode_show")
            } else if (newMode == MODE_NO_NET) {
                Analytics.logEvent(context.applicationContext, "MA_nonetwork_show")
            }
        }
        mode = newMode
        updateUI(newMode)
    }

    /**
     * This uses the availability reported by the callback and reads the airplane-mode state
     * directly to choose between the two tips.
     */
    override fun onNetChange(netAvailable: Boolean) {
        val internalChecked = AirplaneModeUtils.isAirplaneModeOn(context)
        val realChecked = AirplaneModeUtils.isAirplaneModeOn(context)
        val newMode: Int = if (netAvailable) {
            MODE_DEFAULT
        } else if (internalChecked) {
            MODE_AIRPLANE
        } else {
            MODE_NO_NET
        }
        val beforeNetMode = mode
        if (newMode != beforeNetMode) {
            if (newMode == MODE_AIRPLANE) {
                Analytics.logEvent(context.applicationContext, "MA_airmode_show")
            } else if (newMode == MODE_NO_NET) {
                Analytics.logEvent(context.applicationContext, "MA_nonetwork_show")
            }
        }
        mode = newMode
        updateUI(newMode)
    }
}
