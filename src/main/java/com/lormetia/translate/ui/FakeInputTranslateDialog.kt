/*
 * Shows a bottom-sheet dialog around one input field and ties its lifetime to a shared dismiss
 * callback. Construction inflates the layout, pans for the keyboard and registers a
 * DismissCallbackHolder callback that dismisses this dialog. Attaching schedules keyboard display
 * and a click on the field. Detaching clears focus, hides the keyboard and clears that callback.
 */
package com.lormetia.translate.ui

import android.content.Context
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lormetia.translate.lib.ext.withPost
import com.lormetia.translatf.R
import unnamed.DialogFakeInputTranslateBinding
import unnamed.DismissCallbackHolder
import unnamed.hideSoftKeyboard
import unnamed.inflateBinding
import unnamed.setupBottomSheet
import unnamed.showSoftKeyboard

class FakeInputTranslateDialog private constructor(context: Context) : BottomSheetDialog(context) {
    private val binding: DialogFakeInputTranslateBinding

    companion object {
        private const val TAG = "FakeInputTranslateDialog"
        // 创建对话框实例

        @JvmStatic
        fun newInstance(context: Context?): FakeInputTranslateDialog? {
             return if(context != null) {
                 FakeInputTranslateDialog(context)
            }else{
                 null
             }

        }
    }

    init {
        binding = R.layout.dialog_fake_input_translate.inflateBinding(context)
        setContentView(binding.root)
        setCancelable(true)
        // Pans the content so the focused field stays visible instead of resizing the window.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setupBottomSheet(false)
        val dialog = this
        DismissCallbackHolder.setCallback {
            dialog.dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.etInputTranslate.withPost(300) {
            showSoftKeyboard(1)
            performClick()
        }
    }

    override fun onDetachedFromWindow() {
        binding.etInputTranslate.clearFocus()
        binding.etInputTranslate.hideSoftKeyboard()
        DismissCallbackHolder.setCallback(null)
        super.onDetachedFromWindow()
    }
}
