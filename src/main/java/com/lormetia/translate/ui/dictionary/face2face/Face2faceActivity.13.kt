package com.lormetia.translate.ui.dictionary.face2face

import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityFace2faceBinding
import unnamed.Logger2
import unnamed.Messenger.MessageListener

class Face2faceActivity : AdControllerActivity(), MessageListener{

    companion object{
        private const val TAG = "Face2faceActivity"
    }

    var presentation: Face2facePresentation? = null

    internal lateinit var binding: ActivityFace2faceBinding
    var mLayoutPopupWindow: PopupWindow? = null

    private var widthMe = 0
    private var heightMe = 0
    private var widthOther = 0
    private var heightOther = 0

    // Set once the menu views have been measured on the first focus change.
    private var isInited = false

    /**
     * Determines that it will only be started in single mode.
     */
    private var mIsStartInSingleMode = false

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Logger2.logInfo(TAG, "-> onWindowFocusChanged(hasFocus=${hasFocus})")
        super.onWindowFocusChanged(hasFocus)
        if (isInited) {
            Logger2.logDebug(TAG, "<- onWindowFocusChanged() interrupted, already initialized")
            return
        }
        // The flag is set before measuring, so later focus changes skip this block, even the ones
        // where focus is lost. The sizes are read once, when the laid-out views first report real
        // dimensions.
        isInited = true
        widthMe = binding.j.width
        heightMe = binding.j.height

        widthOther = binding.k.width
        heightOther = binding.k.height

        // Preference reads suspend, so they run on IO. The chosen menu index is applied back on
        // Main, because it touches views. If the key is absent, the default view index 1 is used.
        lifecycleScope.launch(Dispatchers.IO) {
            // Single mode reads a different preference key than normal mode, so the two modes keep
            // separate remembered menus.
            val activeView: Int = if (!mIsStartInSingleMode) { // normal mode
                HiSPUtil.getIntSuspend("f2f_menu_view_active", 1)
            } else { // single mode
                HiSPUtil.getIntSuspend("f2f_menu_last_view_active", 1)
            }
            withContext(Dispatchers.Main) {
                applyFocusMenu(this@Face2faceActivity, activeView)
            }
        }

        Logger2.logInfo(TAG, "<- onWindowFocusChanged()")
    }

}
