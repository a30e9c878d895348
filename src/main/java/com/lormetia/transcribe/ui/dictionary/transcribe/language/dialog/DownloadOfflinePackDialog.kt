/*
 * Shows at most one offline-pack download prompt at a time, held only through a weak reference in
 * the companion, so a second showDialog call returns early while the first prompt is still
 * showing. showDialog inflates the layout and fills in the language name. It picks the icon and
 * subtitle by type and builds the size text. For activities that own a lifecycle, it appends the
 * free space from a background coroutine. Both buttons dismiss the dialog, which clears the shared
 * reference through the dismiss listener, before any call to the caller's listener; dismissDialog
 * clears it too.
 */
package com.lormetia.transcribe.ui.dictionary.transcribe.language.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isFastClick
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.widget.glass.GlassButton
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityLayouts
import unnamed.DrawableResources
import unnamed.ResIds
import unnamed.StringResources
import unnamed.ToastUtils

class DownloadOfflinePackDialog private constructor() {
    companion object {
        /**
         * Weak so the companion never keeps the dialog, and through it the activity, alive; it is
         * set only after the dialog is shown and nulled on every dismiss.
         */
        private var currentDialog: WeakReference<Dialog>? = null
        val instance = DownloadOfflinePackDialog()
    }

    fun dismissDialog() {
        currentDialog?.get()?.let { dialog ->
            if (dialog.isShowing && dialog.window?.decorView?.isAttachedToWindow == true) {
                dialog.dismiss()
            }
        }
        currentDialog?.clear()
        currentDialog = null
    }

    fun showDialog(
        activity: Activity,
        type: Int,
        languageName: String?,
        confirmListener: OnClickListener?,
        closeListener: OnClickListener?
    ) {
        val existingDialog = currentDialog?.get()
        // A dialog that still exists but is not showing does not block; the new one replaces it in
        // the reference.
        if (existingDialog != null && existingDialog.isShowing) {
            return
        }

        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(
            ActivityLayouts.dialog_download_offlie_pack,
            null
        )

        val tvName = view.findViewById<TextView>(ResIds.tv_language_name)
        val ivDownloadType =
            view.findViewById<GlassButton>(ResIds.iv_download_type)
        var subTitleText1 = view.findViewById<TextView>(ResIds.sub_title_text1)
        val subTitleText2 = view.findViewById<TextView>(ResIds.sub_title_text2)
        val cancelBtn = view.findViewById<ImageView>(ResIds.btn_close)
        val confirmBtn = view.findViewById<GlassButton>(ResIds.confirm_button)

        languageName?.apply {
            tvName.setText(languageName)
        }

        // Any type other than 1 or 2 keeps the layout's default icon and subtitle.
        when (type) {
            1 -> {
                ivDownloadType.imageRes(DrawableResources.download_offine_type_voice)
                subTitleText1.setText(activity.getString(StringResources.voice_offline_translation))
            }

            2 -> {
                ivDownloadType.imageRes(DrawableResources.download_offline_type_translate)
                subTitleText1.setText(activity.getString(StringResources.text_offline_translation))
            }
        }

        val fileSize = ToastUtils.getResString(
            activity,
            StringResources.offline_language_size
        )
        // Builds "<size label> <pack size>\n<storage label>"; the free-space number is appended
        // later, so the storage line ends up without one until the coroutine finishes.
        subTitleText2.text =
            ToastUtils.getResString(
                activity,
                StringResources.offline_download_file_size
            ) + " " + fileSize + "\n" + ToastUtils.getResString(
                activity,
                StringResources.available_storage_space
            )

        // Activities that are not LifecycleOwners get no free-space figure. The coroutine is
        // cancelled with the activity's lifecycle. For example, a size of 512 appends " 512M".
        if (activity is androidx.lifecycle.LifecycleOwner) {
            val lifecycleOwner: LifecycleOwner = activity
            // Query the free space off the main thread, then append it on the main thread
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val size = ToastUtils.getAvailableBlockSize(activity)
                withContext(Dispatchers.Main) {
                    subTitleText2.append(" ${size}M")
                }
            }
        }
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.show()

        // Set after show(), yet every later dismiss, from either button or dismissDialog, runs it
        // and clears the shared reference.
        dialog.setOnDismissListener { clearDialogReference(it) }

        cancelBtn.setOnClickListener { onCancelClick(dialog, closeListener, it) }
        confirmBtn.setOnClickListener { onConfirmClick(dialog, confirmListener, activity, it) }
        EventTracker.logEvent(activity, "DL_feature_download_show")
        val layoutParams: WindowManager.LayoutParams = dialog.window?.attributes!!
        // Sets the width to 0.8 of the screen width in pixels, e.g. 1000 becomes 800.
        layoutParams.width = (activity.resources.displayMetrics.widthPixels * 0.8f).toInt()
        dialog.window?.attributes = layoutParams
        // Stored last, so the early-return check only sees this dialog once it is fully set up and
        // showing.
        currentDialog = WeakReference(dialog)
    }



    private fun clearDialogReference(di: DialogInterface) {
        currentDialog?.clear()
        currentDialog = null
    }

    private fun onCancelClick(dialog: AlertDialog, listener: OnClickListener?, view: View) {
        dialog.dismiss()
        // Passes 0 as the which argument; close and confirm are told apart only by being separate
        // listeners.
        listener?.onClick(dialog, 0)
    }

    private fun onConfirmClick(
        dialog: AlertDialog,
        listener: OnClickListener?,
        activity: Activity,
        view: View
    ) {
        dialog.dismiss()
        // The dialog is already dismissed, so a fast click closes it without calling the listener
        // or logging the click event.
        if (isFastClick(view)) return
        listener?.onClick(dialog, 0)
        EventTracker.logEvent(activity, "DL_feature_download_click")
    }
}
