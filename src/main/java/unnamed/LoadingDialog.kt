package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import java.util.Locale

/**
 * A single file-level slot, so at most one loading dialog is tracked across all activities.
 */
private var loadingDialog: Dialog? = null

fun Activity.showLoadingDialog(msg: String?) {
    try {
        // Showing a dialog on a detached, finishing or destroyed activity can throw, so it returns
        // early.
        if (!this.window.decorView.isAttachedToWindow || this.isFinishing || this.isDestroyed) {
            return
        }

        Logger5.log("showLoadingDialog")
        // A dialog already on screen is kept, and its message is not updated; one left showing by
        // a destroyed activity (e.g. rotated) is dismissed below and replaced.
        if (loadingDialog?.isShowing == true && loadingDialog?.ownerActivity?.isDestroyed == false) {
            return
        }
        // Clears any stale reference before a new dialog is built.
        this.dismissLoadingDialog()
        val builder = AlertDialog.Builder(this)
        val loadingView = this.layoutInflater.inflate(R.layout.dialog_loading, null)
        val engineRestartLoadingLottieAnimationView =
            loadingView.findViewById<LottieAnimationView>(R.id.engine_restart_loading)
        val tvMsg = loadingView.findViewById<TextView>(R.id.tv_msg)
        // A null message falls back to the default loading text.
        tvMsg.text = msg ?: this.getString(R.string.load_offlie_trans_engine)
        builder.setView(loadingView)
        loadingDialog = builder.create()
        loadingDialog?.apply {
            setOwnerActivity(this@showLoadingDialog)
            setCancelable(false)
            window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            show()
            // On dismissal, stops the animation and frees the shared slot if it still holds this
            // dialog; a newer dialog may already be in it.
            setOnDismissListener {
                engineRestartLoadingLottieAnimationView.cancelAnimation()
                if (loadingDialog === it) loadingDialog = null
            }
            // Full width is applied after show(); any failure is caught below and only logged.
            val window = window!!
            val layoutParams = window.attributes
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    } catch (e: Exception) {
        Logger5.log("showLoadingDialog err:${e.message}")
    }
}

fun Activity.dismissLoadingDialog() {
    try {
        loadingDialog?.apply {
            runCatching { dismiss() }
        }
    } catch (e: Exception) {
        Logger5.log("dismissLoadingDialog err:${e.message}")
    } finally {
        // The slot is cleared even if dismiss throws.
        loadingDialog = null
    }
}

/** The loading dialog under the names the login screen calls. */
object LoadingDialog {
    fun show(activity: Activity, msg: String?) = activity.showLoadingDialog(msg)

    fun dismiss(activity: Activity) = activity.dismissLoadingDialog()
}

private fun isRtlLayout(): Boolean {
    val primaryLocale = Locale.getDefault()
    val direction = TextUtils.getLayoutDirectionFromLocale(primaryLocale)
    return direction == View.LAYOUT_DIRECTION_RTL
}
