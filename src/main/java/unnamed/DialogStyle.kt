package unnamed

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Build

/** Dims what lies behind this dialog by [amount] (0 clear, 1 black). */
fun Dialog.setDialogDim(amount: Float) {
    window?.setDimAmount(amount)
}

/** Sets this dialog's window background; null leaves only the content's own background. */
fun Dialog.setDialogBackground(drawable: Drawable?) {
    window?.setBackgroundDrawable(drawable)
}

/** Whether the system keeps the navigation bar readable behind this dialog (Android 10 and up). */
fun Dialog.setBottomSheetNavBarEnforced(enforced: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window?.isNavigationBarContrastEnforced = enforced
    }
}
