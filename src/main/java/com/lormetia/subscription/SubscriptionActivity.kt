package com.lormetia.subscription

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.StyleManager
import com.lormetia.subscription.manager.SubscriptionManager
import unnamed.SimplePlanInfo
import unnamed.SubscriptionScreen

/**
 * 订阅页：展示会员权益与可购买的方案，购买结果由计费服务回调。
 * Closing it first offers to stay (leave dialog), then asks why (questionnaire) before it exits.
 */
class SubscriptionActivity : ComponentActivity() {

    private val viewModel: BillingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StyleManager.setStyle(StyleManager.Style(isDarkMode()))
        val page = RouterManager.pageOf(intent)
        currentScene = page.entry.resolve(this).pageId
        SubscriptionManager.reportEnterSubPage()
        viewModel.init()
        setContent {
            val billingState by viewModel.planFlow.collectAsState()
            val reason by viewModel.reasonFlow.collectAsState()
            var showLeave by remember { mutableStateOf(false) }
            var showQuestionnaire by remember { mutableStateOf(false) }
            var otherReason by remember { mutableStateOf("") }
            var selectedPlan by remember { mutableStateOf(SimplePlanInfo.DEFAULT) }
            SubscriptionScreen(
                onCloseClick = { if (SubscriptionManager.isSubscriptionUser()) finish() else showLeave = true },
                onRestoreClick = { SubscriptionManager.refreshSubscriptionState() },
                billingState = billingState,
                buy = { product, offer ->
                    SubscriptionManager.reportSubClick()
                    val details = product ?: viewModel.selectedProductDetails
                    val token = offer ?: viewModel.selectedOfferToken
                    if (details != null && token != null) {
                        viewModel.launchPurchaseFlowWithOffer(details, token, this, null, null)
                    }
                },
                selectedOffer = { viewModel.offerDetailsFlow.value },
                offerSelectClick = { plan ->
                    selectedPlan = plan
                    viewModel.setOfferDetails(plan.token)
                },
                showQuestionnaire = showQuestionnaire,
                showLeaveSubscription = showLeave,
                selectedPlanInfo = selectedPlan,
                onCloseAndExit = {
                    if (showLeave) {
                        showLeave = false
                        showQuestionnaire = true
                    } else {
                        finish()
                    }
                },
                onSubmit = {
                    sendFeedback(listOfNotNull(reason?.name, otherReason.ifBlank { null }).joinToString("; "))
                    finish()
                },
                onReasonSelected = { viewModel.setReason(it) },
                selectedReason = { reason },
                otherReason = { otherReason },
                onTextChange = { otherReason = it },
                onContinue = { showLeave = false },
                pageFrom = page,
                dailyPrice = 0L,
                cancelClick = { RouterManager.openUrl(this, SUBSCRIPTION_CENTER + packageName) },
            )
        }
    }

    private fun sendFeedback(text: String) {
        if (text.isEmpty()) return
        val request = OneTimeWorkRequestBuilder<FeedbackWorker>()
            .setInputData(
                workDataOf(
                    FeedbackWorker.FEEDBACK_TEXT to text,
                    FeedbackWorker.TIME_STAMP to System.currentTimeMillis()
                )
            )
            .build()
        runCatching { WorkManager.getInstance(this).enqueue(request) }
    }

    override fun finish() {
        setResult(if (SubscriptionManager.isSubscriptionUser()) RESULT_OK else RESULT_CANCELED)
        SubscriptionManager.sendSubscriptionBroadcast(this)
        super.finish()
    }

    companion object {
        /** Broadcast sent to this package when the subscription page closes. */
        const val action = "com.lormetia.subscription.ACTION_SUBSCRIPTION_CHANGED"

        private const val SUBSCRIPTION_CENTER = "https://play.google.com/store/account/subscriptions?package="

        /** The scene (page id) of the subscription page that is open, for the purchase report. */
        @JvmStatic
        var currentScene: Int? = null
    }
}
