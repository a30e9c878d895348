package unnamed

import android.content.Context
import com.lormetia.translate.ui.tool.GPReviewManager

/** Opens the app's page in the store, as the review manager does. */
object StoreLauncher {
    fun openStore(context: Context) = GPReviewManager.openGooglePlayReview(context)
}
