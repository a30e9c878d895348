package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lormetia.translatf.R

/**
 * Offers to restore an unsent feedback draft. One dialog shows at a time: function runs on
 * continue, cancelFunction on discard, and dismissFunction whenever the dialog closes.
 */
object ContinueEditDialog {
    private var dialog: AlertDialog? = null

    fun show(
        activity: Activity,
        function: () -> Unit,
        cancelFunction: () -> Unit,
        dismissFunction: () -> Unit
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        dismiss()
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.feedback_continue_edit_title)
            .setPositiveButton(R.string.feedback_continue_edit) { _, _ -> function() }
            .setNegativeButton(R.string.feedback_discard_draft) { _, _ -> cancelFunction() }
            .setOnDismissListener { dismissFunction() }
            .show()
    }

    fun dismiss() {
        val current = dialog ?: return
        dialog = null
        if (current.isShowing) current.dismiss()
    }
}
