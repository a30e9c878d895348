package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatDialog
import com.lormetia.translatf.R

/**
 * Asks the user to confirm with R.layout.dialog_confirm. The answer goes to onResult once: 1 for
 * confirm, 0 for cancel (the cancel button, back or a touch outside).
 */
object ConfirmDialogHelper {
    fun show(activity: Activity, onResult: (which: Int) -> Unit) {
        val binding = BaseConfirmDialogBinding.inflate(activity.layoutInflater)
        val dialog = AppCompatDialog(activity)
        dialog.setContentView(binding.root)
        binding.confirmButton.text(activity.getString(R.string.ok))
        binding.cancelButton.text(activity.getString(R.string.cancel))
        binding.confirmButton.setOnClickListener {
            dialog.setOnCancelListener(null)
            dialog.dismiss()
            onResult(1)
        }
        binding.cancelButton.setOnClickListener { dialog.cancel() }
        dialog.setOnCancelListener { onResult(0) }
        dialog.show()
    }
}
