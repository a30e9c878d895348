/*
 * Dialog pinned to the bottom of the screen that neither takes focus nor blocks touches outside
 * it. Its vertical offset is picked by two tests, portrait (by configuration or
 * Utils.isPortraitLayout) versus landscape and gesture versus button navigation, giving four
 * dimension resources.
 */
package com.transsion.widgetslib.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.WindowManager
import com.transsion.widgetslib.util.Utils
import unnamed.DimenRes

/**
 * Private constructor: only the nested dialog class is used.
 */
class OSSnackbar private constructor() {
    /**
     * Inner class - Dialog
     */
    class OSSnackbarDialog(context: Context, themeResId: Int) :
        Dialog(context, themeResId) {

        init {
            window?.run {
                // NOT_TOUCH_MODAL lets touches outside the dialog reach windows behind it;
                // NOT_FOCUSABLE keeps key input with the underlying window.
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                setGravity(Gravity.BOTTOM)
                val res = context.resources
                val attr = attributes
                if (res.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || Utils.isPortraitLayout(
                        context
                    )
                ) {
                    // With BOTTOM gravity, y is the distance up from the bottom edge; the
                    // dimension is truncated to whole pixels.
                    attr.y = (if (Utils.isGestureNavigation(context)) {
                        res.getDimension(DimenRes.os_snack_bar_portrait_bottom_margin)
                    } else {
                        res.getDimension(DimenRes.os_snack_bar_portrait_button_navigation_bottom_margin)
                    }).toInt()
                } else {
                    attr.y = (if (Utils.isGestureNavigation(context)) {
                        res.getDimension(DimenRes.os_snack_bar_landscape_bottom_margin)
                    } else {
                        res.getDimension(DimenRes.os_snack_bar_landscape_button_navigation_bottom_margin)
                    }).toInt()
                }
            }
        }
    }
}
