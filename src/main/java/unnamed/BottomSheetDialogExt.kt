package unnamed

import android.view.View
import androidx.annotation.ColorInt
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens the sheet at [ratio] of the screen height and keeps it there. */
fun BottomSheetDialog.applyHeightRatio(ratio: Float) {
    val height = (context.resources.displayMetrics.heightPixels * ratio).toInt()
    behavior.peekHeight = height
    behavior.maxHeight = height
}

/** Paints the sheet itself (behind the content view) in [color] once the dialog shows. */
fun BottomSheetDialog.applyBackgroundColor(@ColorInt color: Int) {
    setOnShowListener {
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundColor(color)
    }
}

fun BottomSheetDialog.applyDraggable(draggable: Boolean) {
    behavior.isDraggable = draggable
}
