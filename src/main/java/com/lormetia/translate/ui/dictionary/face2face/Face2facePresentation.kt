/*
 * Shows a text title and a Lottie loading animation on a second Display, using an Android
 * Presentation. onCreate binds both lateinit views, so it must run before refreshContent or
 * showLoadingAnim is called. An empty string brings up the animation, and any other text hides it.
 */
package com.lormetia.translate.ui.dictionary.face2face

import android.app.Presentation
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lormetia.translatf.R

class Face2facePresentation(val outerContext: Context, display: Display) : Presentation(outerContext, display) {

    private lateinit var mTvTitle: TextView
    private lateinit var mLvLoading: LottieAnimationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_out_f2f)
        mTvTitle = findViewById(R.id.out_title)
        mLvLoading = findViewById(R.id.lv_speak_loading)
        window?.run {
            // Makes the window background transparent, so only the layout's own views draw on the
            // other display.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    public fun refreshContent(content : String) {
        // For example, refreshContent("") shows the animation and clears the title, while
        // refreshContent("hi") hides it.
        showLoadingAnim(content.isEmpty())
        mTvTitle.text = content
    }

    public fun showLoadingAnim(show : Boolean) {
        // Changing alpha rather than visibility keeps the animation view's space in the layout
        // while it is hidden.
        mLvLoading.alpha = if (show) 1f else 0f
    }


}
