/*
 * Holds the views of the floating window's text page, each looked up by id once when the layout is
 * inflated, so the activity reads and changes them through typed fields instead of repeated
 * lookups.
 */
package com.lormetia.translate.ui.float_

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.lormetia.translatf.R

/** Binding for activity_overlay_translate, the text page of the floating window. */
class ActivityOverlayTranslateBinding private constructor(
    val root: ConstraintLayout,
    val clContentLayout: ConstraintLayout,
    val tvLanguage: TextView,
    val ivClose: TextView,
    val inputEditText: EditText,
    val btnTranslate: Button,
    val clClipBoard: ConstraintLayout,
    val clipboardText: TextView,
    val sourceText: TextView,
    val sourceAnimation: LottieAnimationView,
    val targetText: TextView,
    val targetAnimation: LottieAnimationView,
    val sourceGroup: Group,
) : ViewBinding {

    /**
     * Returns the inflated ConstraintLayout, which is what OverlayTranslateFlutterActivity passes
     * to setContentView.
     */
    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates with no parent and without attaching, so the returned root is not yet in any
         * window until the caller adds it.
         */
        fun inflate(inflater: LayoutInflater): ActivityOverlayTranslateBinding {
            // The layout's top view must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val view = inflater.inflate(R.layout.activity_overlay_translate, null, false) as ConstraintLayout
            // Arguments are positional, so this order must match the constructor's parameter order
            // exactly; swapping two views of the same type would compile but bind the wrong view.
            return ActivityOverlayTranslateBinding(
                view,
                view.findViewById(R.id.cl_content_layout),
                view.findViewById(R.id.tv_language),
                view.findViewById(R.id.iv_close),
                view.findViewById(R.id.input_edit_text),
                view.findViewById(R.id.btn_translate),
                view.findViewById(R.id.cl_clip_board),
                view.findViewById(R.id.clipboard_text),
                view.findViewById(R.id.source_text),
                view.findViewById(R.id.source_animation),
                view.findViewById(R.id.target_text),
                view.findViewById(R.id.target_animation),
                view.findViewById(R.id.source_group),
            )
        }
    }
}
