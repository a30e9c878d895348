/*
 * Plays a loading animation whose asset is chosen by dark mode each time playback starts.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.lormetia.lib.base.activity.isDarkMode

class DarkLoadingLottieAnimationView : LottieAnimationView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(
        context,
        attrs,
        style,
    )

    /**
     * The asset is set before super.playAnimation, so a theme switch between plays is picked up on
     * the next call.
     */
    override fun playAnimation() {
        if (context.isDarkMode()) {
            setAnimation("converse_loading_dark.json")
        } else {
            setAnimation("converse_loading.json")
        }
        super.playAnimation()
    }
}
