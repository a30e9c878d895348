package unnamed

import android.content.Context
import com.lormetia.subscription.BillingDetail
import com.lormetia.subscription.manager.SubscriptionManager

class SubscriptionState(val detail: BillingDetail, private val callback: RuSubConfig?) : BillingState() {
    val billingData get() = detail

    fun handleContext(context: Context?): RuSubConfig? {
        // A null context skips the refresh.
        if (context == null) {
            return null
        }
        // Every branch returns null; the only effect is asking for a subscription refresh.
        SubscriptionManager.refreshSubscriptionState()
        return null
    }
}
