package unnamed

import android.view.WindowManager

/** Last touch on an overlay window's parameters before the window is added. */
object LayoutParamsPatcher {
    /**
     * Sets the hidden no-move-animation private flag, so that updateViewLayout moves the window at once.
     * Where the platform lacks the field the parameters stay as they are. Returns the same object.
     */
    fun patch(params: WindowManager.LayoutParams): WindowManager.LayoutParams {
        try {
            val type = WindowManager.LayoutParams::class.java
            val privateFlags = type.getField("privateFlags")
            val noMoveAnimation = type.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION").getInt(params)
            privateFlags.setInt(params, privateFlags.getInt(params) or noMoveAnimation)
        } catch (e: Throwable) {
            Logger4.warn("LayoutParamsPatcher", "patch: ${e.message}")
        }
        return params
    }
}
