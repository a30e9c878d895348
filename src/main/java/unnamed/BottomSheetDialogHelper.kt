/*
 * Extension helpers for sizing and styling a dialog window and for finding and configuring the
 * Material bottom sheet view inside a BottomSheetDialog. The sheet is looked up by the Material
 * design_bottom_sheet id, and its BottomSheetBehavior sets peek height, expansion, hiding and
 * dragging. setupBottomSpace sets the height of a spacer view inside a ConstraintLayout and sets
 * the navigation bar icon style. On API 29 and above without gesture navigation, it also installs
 * an insets listener that pads the sheet and can enlarge the spacer again when rotated. When the
 * sheet is not found, the peek, full-screen and insets steps are skipped silently.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object BottomSheetDialogHelper {

    fun BottomSheetDialog.findBottomSheet(): View? {
        return findViewById(R.id.design_bottom_sheet)
    }

    fun Dialog.setWindowWidth(width: Int) {
        // Reassigning the attributes, not just changing the returned object, is what makes the
        // window apply the new width; without a window nothing happens.
        window?.attributes = window?.attributes?.apply {
            this.width = width
        }
    }

    fun Dialog.setWindowWidthFraction(fraction: Float) {
        // The result is truncated to an Int; for example, 1080 * 0.9f gives 972.
        setWindowWidth((getWindowWidth() * fraction).toInt())
    }

    fun Dialog.setWindowBackground(drawable: Drawable?) {
        window?.setBackgroundDrawable(drawable)
    }

    fun Dialog.setWindowBackgroundColor(@ColorInt color: Int) {
        setWindowBackground(ColorDrawable(color))
    }

    fun BottomSheetDialog.setupBottomSpace(bottomSpace: View, height: Int) {
        val isRotated = context.isScreenRotated()
        // This is true only on API 35 and above.
        val hadLargeNavigationBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

        try {
            // updateLayoutParams throws when the spacer's params are not
            // ConstraintLayout.LayoutParams; the catch then leaves its height unchanged.
            bottomSpace.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // With height 100 and a navigation bar of 48, a rotated screen or an older API
                // gives 100, and upright on API 35 gives 148.
                this.height = if (isRotated || !hadLargeNavigationBar) {
                    height
                } else {
                    height + getNavigationBarSize()
                }
            }
        } catch (e: Throwable) {
            // nothing
        }

        window?.let {
            val insetsController = WindowInsetsControllerCompat(it, it.decorView)

            // Light navigation icons are used only for a light theme in the upright orientation.
            insetsController.isAppearanceLightNavigationBars = isLightTheme() && !isRotated
        }

        // 这里手动处理导航栏占据面积 Padding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !context.isGestureNavigationEnabled()) {
            // The listener replaces any earlier one on the sheet view; systemGestureInsets, read
            // inside it, exists only from API 29.
            findBottomSheet()?.let { bottomSheet ->
                bottomSheet.setOnApplyWindowInsetsListener { view, insets ->
                    return@setOnApplyWindowInsetsListener onApplyInsets(isRotated, bottomSpace, height, view, insets)
                }
            }
        }
    }

    private fun BottomSheetDialog.onApplyInsets(
        isRotated: Boolean,
        bottomSpace: View,
        height: Int,
        view: View,
        insets: WindowInsets
    ): WindowInsets {
        val systemGestureInsets = insets.systemGestureInsets

        // Left and right padding follow the gesture insets, while the bottom padding is cleared so
        // only the spacer supplies bottom space.
        view.updatePadding(
            left = systemGestureInsets.left,
            right = systemGestureInsets.right,
            bottom = 0
        )

        // When rotated, the earlier setup kept the plain height and dark icons; a nonzero bottom
        // gesture inset restores the enlarged height and theme-based icons.
        if (isRotated && systemGestureInsets.bottom != 0) {
            try {
                bottomSpace.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = (height + getNavigationBarSize())
                }
            } catch (e: Throwable) {
                // nothing
            }

            window?.let {
                WindowInsetsControllerCompat(it, it.decorView)
                    .isAppearanceLightNavigationBars = isLightTheme()
            }
        }
        // The same insets are returned unconsumed.
        return insets
    }

    fun BottomSheetDialog.setPeekHeight(peekHeight: Int) {
        findBottomSheet()?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).peekHeight = peekHeight
        }
    }

    fun BottomSheetDialog.setFullScreen(isDisabled: Boolean) {
        findBottomSheet()?.let { bottomSheet ->
            try {
                // BottomSheetBehavior.from throws when the sheet has no such behavior, and the
                // catch swallows it. The sheet is always expanded, and hideable and draggable both
                // take the isDisabled value.
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.isHideable = isDisabled
                bottomSheetBehavior.isDraggable = isDisabled
            } catch (e: Throwable) {
                // nothing
            }
        }
    }

    fun Dialog.getActivity(): Activity? {
        return context.findActivity()
    }
}
