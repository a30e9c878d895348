package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * The recommend card as ConverseRecommendHolder reads it: item_converse_recommend's first card is
 * the live chat entry, its second the AI meeting entry.
 */
class ConverseRecommendBinding(val item: ItemConverseRecommendBinding) : ViewBinding {
    val liveChatButton: ConstraintLayout get() = item.clCard1
    val aiMeetingButton: ConstraintLayout get() = item.clCard2

    override fun getRoot(): LinearLayout = item.rootView
}
