package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.lormetia.translate.lib.widget.glass.GlassButton

/**
 * The accessibility-granted screen's views, under the names its activity uses: the action button
 * is the "let's go" button, the close button the close icon's touch area, the tip text the tip.
 */
class UserGuideAllowSuccessBinding private constructor(private val binding: ActivityUserGuideAllowSuccessBinding) : ViewBinding2 {
    internal val actionButton: GlassButton
        get() = binding.btnLetsGo

    val closeButton: View
        get() = binding.closeClick

    val lottieView: LottieAnimationView
        get() = binding.lottieView

    val tipText: TextView
        get() = binding.tip

    override fun getRoot(): NestedScrollView = binding.root

    companion object {
        fun inflate(inflater: LayoutInflater): UserGuideAllowSuccessBinding =
            UserGuideAllowSuccessBinding(ActivityUserGuideAllowSuccessBinding.inflate(inflater))
    }
}
