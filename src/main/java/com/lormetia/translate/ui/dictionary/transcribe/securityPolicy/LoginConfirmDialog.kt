/*
 * A bottom sheet that reports the user's choice through onClick as an int code instead of acting
 * on it itself. Confirm passes 1 and cancel passes 0; the close icon only dismisses and never
 * calls onClick. The host must set onClick before a tap for the choice to reach it. Closing the
 * sheet after confirm or cancel is left to the host.
 */
package com.lormetia.translate.ui.dictionary.transcribe.securityPolicy

import android.content.Context
import android.os.Build
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lormetia.lib.base.activity.adjustContentInsets
import unnamed.ActivityLayouts
import unnamed.DialogLoginConfirmBinding
import unnamed.inflateBinding
import unnamed.BottomSheetDialogHelper.getActivity
import unnamed.setBottomSheetNavBarEnforced
import unnamed.setDialogBackground
import unnamed.setDialogDim

class LoginConfirmDialog private constructor(context: Context, theme: Int) :
    BottomSheetDialog(context, theme) {

    /**
     * Inflated while the object is being built, so the init block below can already set it as the
     * content view and wire its buttons.
     */
    private val binding = ActivityLayouts.dialog_login_confirm.inflateBinding(context) as DialogLoginConfirmBinding

    /**
     * While this is null, taps on confirm and cancel do nothing and the sheet stays open.
     */
    var onClick: ((Int) -> Unit)? = null

    init {
        setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The inset adjustment needs a host activity; when getActivity() finds none, the content
            // keeps its default insets.
            val activity = getActivity()
            if (activity != null) {
                activity.adjustContentInsets(
                    binding.root,
                    top = 0
                )
            }
        }
        setBottomSheetNavBarEnforced(false)
        setCancelable(true)
        setDialogDim(1.0f)
        setDialogBackground(null)
        binding.ivClose.setOnClickListener(this::onCloseClick)
        binding.tvCancel.setOnClickListener(this::onCancelClick)
        binding.tvConfirm.setOnClickListener(this::onConfirmClick)
    }

    private fun onCancelClick(view: View) {
        onClick?.invoke(0)
    }

    private fun onConfirmClick(view: View){
        onClick?.invoke(1)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }


    companion object {
        private const val TAG = "LoginConfirmDialog"
        @JvmStatic
        fun newInstance(
            context: Context?,
            theme: Int,
        ): LoginConfirmDialog? {
            // A null context gives null instead of a dialog, so every caller has to handle a null
            // result.
            return if (context == null) null else LoginConfirmDialog(context, theme)
        }
    }


}
