/*
 * Dialog fragment that shows a fixed layout with a confirm button and passes the click to the host
 * activity when that activity implements LackUsageListener. If the host does not implement it, the
 * click does nothing.
 */
package com.cylerex.translate.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import unnamed.LayoutRes
import unnamed.ViewIds

/**
 * 磁盘空间不足弹窗
 */
class DiskAlertDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // For a dialog the container is normally null, so the inflated layout itself is returned
        // rather than a parent.
        val v = inflater.inflate(LayoutRes.disk_usage_alert, container)

        // The safe cast makes this a no-op for hosts that don't implement the listener.
        v.findViewById<View>(ViewIds.confirm).setOnClickListener {
            (activity as? LackUsageListener)?.onLackUsageConfirm()
        }

        return v
    }

    /**
     * 由宿主 Activity 实现，接收确认按钮的点击。
     */
    fun interface LackUsageListener {
        fun onLackUsageConfirm()
    }
}
