package com.lormetia.subscription

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import unnamed.BillingState
import unnamed.SimplePlanInfo
import unnamed.SubscriptionState

/**
 * The paywall's plan list: one row per offer of the best subscription product, the selected offer
 * outlined. A tap only selects the plan; buying stays with the subscribe button. Other billing
 * states (loading, empty) show no plans.
 */
@Composable
fun SubscriptionPlanC(
    billingState: BillingState,
    dailyPrice: Long,
    selectedOffer: () -> String?,
    offerSelectClick: (SimplePlanInfo) -> Unit
) {
    val offers = (billingState as? SubscriptionState)?.detail?.bestSubProduct?.subscriptionOfferDetails.orEmpty()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        offers.forEach { offer ->
            // The last pricing phase is the regular price after any trial or intro phase.
            val phase = offer.pricingPhases.pricingPhaseList.lastOrNull() ?: return@forEach
            val planType = planTypeOf(phase.billingPeriod)
            val selected = offer.offerToken == selectedOffer()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .border(
                        if (selected) 2.dp else 1.dp,
                        colorResource(if (selected) R.color.color_0066ff else R.color.color_0066ff_15),
                        RoundedCornerShape(12.dp)
                    )
                    .clickable { offerSelectClick(SimplePlanInfo(offer.offerToken, planType)) }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(planType, color = colorResource(R.color.color_222222))
                Text(phase.formattedPrice, color = colorResource(R.color.color_222222), fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** An ISO 8601 billing period (P1W, P1M, P1Y) as the plan type the paywall uses. */
private fun planTypeOf(billingPeriod: String): String = when (billingPeriod) {
    "P1W" -> "weekly"
    "P1M" -> "monthly"
    "P1Y" -> "yearly"
    else -> billingPeriod
}
