/*
 * Bottom sheet that shows one error text with a close icon. It can be built only through
 * showErrorDialog, which creates it, shows it at once and returns it so the caller can dismiss it.
 * Setup gives it full height and a transparent background and turns off dragging. It closes on the
 * icon, on its background view or on a touch outside.
 */
package com.lormetia.translate.ui.setting

import android.content.Context
import android.graphics.Color
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lormetia.translatf.R
import unnamed.DialogFreeRecordErrorBinding
import unnamed.applyBackgroundColor
import unnamed.applyDraggable
import unnamed.applyHeightRatio
import unnamed.inflateBinding

class FreeRecordErrorDialog private constructor(context: Context, text: String) :
    BottomSheetDialog(context) {

    private val binding: DialogFreeRecordErrorBinding =
        R.layout.dialog_free_record_error.inflateBinding(context)

    init {
        applyHeightRatio(1.0f)
        applyBackgroundColor(Color.TRANSPARENT)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        applyDraggable(false)

        binding.title.setText(text)
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        binding.background.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val TAG = "FreeRecordErrorDialog"

        fun showErrorDialog(context: Context, title: String): FreeRecordErrorDialog {
            val dialog = FreeRecordErrorDialog(context, title)
            dialog.show()
            return dialog
        }
    }
}
