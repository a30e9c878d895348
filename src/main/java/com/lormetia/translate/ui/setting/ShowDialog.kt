/*
 * Shows a non-cancelable dialog with a transparent window and the inflated content layout, then
 * passes the dialog to onShow.
 */
package com.lormetia.translate.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import unnamed.DialogContentBinding

fun Context.showDialog(onShow: (Dialog) -> Unit) {
    val binding = DialogContentBinding.inflate(LayoutInflater.from(this))
    val dialog = Dialog(this).apply {
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses cannot close the dialog, so code run through onShow must dismiss it.
        setCancelable(false)
        setContentView(binding.root)
    }
    dialog.show()
    onShow(dialog)
}
