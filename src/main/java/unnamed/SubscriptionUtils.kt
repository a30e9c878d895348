/*
 * Helpers for subscription screens: they pick a product offer by tag, map a plan tag to base plan
 * info, read the default plan tag from an A/B setting with a monthly fallback, and open a URL in a
 * new task.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.ProductDetails as SubscriptionProduct
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.ui.tool.debugLog

// Returns the first subscription offer whose tags contain the given tag
fun SubscriptionProduct.findSubscriptionOfferByTag(tag: String): SubscriptionProduct.SubscriptionOfferDetails? {
    debugLog("findSubscriptionOfferByTag:$tag", "dev")
    // Tags must match exactly; a null offer list or no match gives null.
    subscriptionOfferDetails?.forEach { offer ->
        if (offer.offerTags.contains(tag)) {
            return offer
        }
    }
    return null
}

fun BillingDetail.findBasePlanByTag(tag: String): RuProductInfo2? {
    // Tags other than weekly, yearly and monthly give null, and so does a null or empty items list
    // for those three.
    when (tag) {
        "weekly" -> {
            items?.firstOrNull()?.let {
                it.titleInfo
                throw NullPointerException()
            }
            return null
        }

        "yearly" -> {
            items?.firstOrNull()?.let {
                it.titleInfo
                throw NullPointerException()
            }
            return null
        }

        "monthly" -> {
            items?.firstOrNull()?.let {
                it.titleInfo
                throw NullPointerException()
            }
            return null
        }

        else -> {
            return null
        }
    }
}

fun getDefaultOfferTag(context: Context): String {
    val tag = AbTestHelper.getString(context, "default_sub_plan")
    debugLog("getDefaultOfferTag:$tag", "dev")
    // A missing or empty remote value falls back to monthly, one of the three tags
    // findBasePlanByTag handles.
    if (tag.isNullOrEmpty()) {
        return "monthly"
    }
    return tag
}

fun openUrl(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        // Needed when context is not an Activity, since starting an activity from such a context
        // requires a new task.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivitySafely(intent);
}
