/*
 * Lets any ReviewHost ask GPReviewManager.showByDay for a review prompt, passing the optional
 * listener through; a null activity makes the call do nothing.
 */
package unnamed

import androidx.activity.ComponentActivity
import com.lormetia.translate.ui.tool.GPReviewManager

fun <T : ReviewHost> T.requestReview(activity: ComponentActivity?, reviewListener: ((isReviewed: Boolean?, source: String?, error: Throwable?) -> Unit)? = null) {
    activity ?: return
    GPReviewManager.showByDay(activity, reviewListener)
}
