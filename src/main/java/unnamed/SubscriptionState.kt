package unnamed

import android.content.Context
import com.lormetia.subscription.BillingDetail

class SubscriptionState(val detail: BillingDetail, private val callback: BillingCallback?) : SubscriptionBase(
    null
) {

    fun handleContext(context: Context?): BillingCallback? {
        // A null context skips the refresh.
        if (context == null) {
            return null
        }
        // Every branch returns null; the only effect is asking BillingManager to refresh.
        BillingManager.getInstance().refresh()
        return null
    }
}
