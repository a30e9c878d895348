/*
 * Shows a view binding's root as a full-width dialog anchored to the bottom and sized to its
 * content. On creation it configures the window, then passes the constructor's inset values to
 * applyInsets on insetsView before setting the content. show skips when the Activity it was built
 * from is finishing or destroyed, and dismiss runs the platform dismiss at most once per show.
 * Both print any exception instead of throwing it.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.lormetia.lib.base.activity.applyInsets
import com.lormetia.translate.lib.ext.dpToPxInt
import java.lang.ref.WeakReference
import unnamed.StyleIds
import unnamed.ViewBinding2

class FullWidthBottomDialog<VB : ViewBinding2>(
    context: Context,
    private val binding: VB,
    val insetsView: View = binding.root,
    val left: Int = -1,
    val top: Int = 16.dpToPxInt(),
    val right: Int = -1,
    val bottom: Int = -1,
) : AlertDialog(context, StyleIds.FullWidthBottomDialog) {

    fun binding() = binding

    /**
     * Set only when the context is an Activity; otherwise it stays null and show performs no
     * lifecycle check.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var isDismissed = false

    init {
        if (context is Activity) {
            activityRef = WeakReference(context)
        }
    }

    private fun initLayoutImpl(dialog: AlertDialog, view: View) {
        val window = dialog.window ?: return

        // The same bottom gravity, full width and wrap-content height are applied both through the
        // attributes and through setLayout and setGravity below.
        val lp = window.attributes

        lp?.gravity = Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT // ✅ 填满屏幕

        // 2) 高度：强制真正包裹
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT

        // 3) 去掉 DecorView 内边距，避免额外留白
        window.decorView.setPadding(0, 0, 0, 0)
        if (lp != null) {
            window.attributes = lp
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        // The window draws the system bar backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        insetsView.applyInsets(
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
        dialog.setContentView(view)
    }

    override fun dismiss() {
        try {
            if (!isDismissed) {
                super.dismiss()
                // The flag is set only after super.dismiss returns, so if that call throws, a
                // later dismiss tries again; show clears the flag.
                isDismissed = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dialog calls onCreate when it is first created, so this window setup runs before the
        // dialog is first displayed.
        initLayoutImpl(this, binding.root)
    }

    override fun show() {
        try {

            val activity = activityRef?.get()
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
                return
            }

            isDismissed = false

            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
