/*
 * Shows a bottom sheet telling the user that billing is unavailable. Its close and confirm buttons
 * both just dismiss it. An analytics event is recorded when the dialog is created, and the static
 * show method builds and shows the sheet in one step, doing nothing when the context is null.
 */
package com.lormetia.subscription.dialog

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lormetia.translate.analysis.trackEvent
import unnamed.DialogBillingUnavailableBinding
import unnamed.LayoutIds
import unnamed.inflateBinding
import unnamed.setDraggable

class BillingUnavailableDialog private constructor(context: Context) : BottomSheetDialog(context) {
    private val binding: DialogBillingUnavailableBinding =
        LayoutIds.dialog_billing_unavailable.inflateBinding(context = context)

    init {
        setContentView(binding.root)
        // Dragging is switched off, so the sheet is closed only through its buttons or the
        // platform's normal cancel paths.
        setDraggable(false)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            dismiss()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dialog.onCreate runs the first time the dialog is shown, not when it is constructed, so
        // this event records an actual display.
        context.trackEvent("SU_pay_noaccess_popup_show")
    }

    companion object {
        private const val TAG = "BillingUnavailableDialog"

        @JvmStatic
        fun show(context: Context?) {
            val activity = context ?: return
            BillingUnavailableDialog(activity).show()
        }
    }
}
