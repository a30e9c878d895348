/*
 * Builds a subscription paywall in Compose. SubscriptionScreen can stack a leave dialog and a
 * questionnaire over a Scaffold whose column holds a background, header, plan list, purchase
 * button and two notes. In portrait the column divides its height by weights. Otherwise the header
 * gets a minimum height and the column scrolls. The purchase button takes the product from the
 * billing state and the offer from selectedOffer at click time and passes both to buy. The
 * subscription flag from SubscriptionRegistry's bridge picks the note colour, and it also decides
 * whether system-bar padding or a bottom navigation-bar spacer is used.
 */
package unnamed

import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.android.billingclient.api.ProductDetails as SubscriptionProduct
import unnamed.SimplePlanInfo as SubPlanInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lormetia.lib.base.activity.isNightMode
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.checkApplication
import com.lormetia.subscription.QuestionnaireScreen
import com.lormetia.subscription.Reason
import com.lormetia.subscription.SubscriptionHeader
import com.lormetia.subscription.SubscriptionPlanC
import com.lormetia.subscription.manager.SubscriptionRegistry
import com.lormetia.translate.lib.ext.orFalse
import com.lormetia.translate.lib.ext.pxToDp
import com.lormetia.translate.ui.tool.debugLog

/**
 * Centered small note whose font size is 10.dp converted with dpToSp. The colour is
 * sub_cancel_note_color only when the bridge reports subscribed; a null bridge or false gives the
 * no_dark variant.
 */
@Composable
fun CancelNote(modifier: Modifier = Modifier, @StringRes textRes: Int, onClick: (() -> Unit)?) {
    // Passing a null onClick disables clickable, so the text gets no click handling at all.
    Text(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        text = stringResource(textRes),
        style = TextStyle(fontSize = 10.dp.dpToSp()),
        color = colorResource(
            if (SubscriptionRegistry.getBridge()?.isSubscribed() == true) R.color.sub_cancel_note_color
            else R.color.sub_cancel_note_color_no_dark
        ),
        textAlign = TextAlign.Center
    )
}

/**
 * Draws num dots of 6dp. Only the dot whose index equals selectedIndex uses the full colour. For
 * example, num = 3 and selectedIndex = 1 highlights the middle dot. An out-of-range selectedIndex
 * leaves every dot faded, and num = 0 draws an empty row.
 */
@Composable
fun HeadPageIndexDot(modifier: Modifier = Modifier, num: Int, selectedIndex: Int) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        repeat(num) { index ->
            val color = if (index == selectedIndex) {
                colorResource(R.color.color_0066ff)
            } else {
                colorResource(R.color.color_0066ff_15)
            }
            Box(modifier = Modifier
                .padding(horizontal = 4.dp)
                .size(6.dp)
                .background(color, shape = CircleShape)
            )
        }
    }
}

/**
 * A null application falls through to the light gradient branch, same as day mode.
 */
@Composable
fun SubBackgroundLayout(modifier: Modifier) {
    val application = currentApplication()
    if (application != null && application.isNightMode()) {
        Box(modifier = modifier.background(colorResource(R.color.sub_nav_color)))
    } else {
        // An end y of positive infinity makes the gradient run top to bottom over the whole drawn
        // height, whatever the box size.
        Box(modifier = modifier.background(
            Brush.linearGradient(
                colors = listOf(Color(0xFFEBEFFF), Color(0xFFFFFFFF)),
                start = Offset(0f, 0f),
                end = Offset(0f, Float.POSITIVE_INFINITY)
            )
        ))
    }
}

/**
 * The 16.dp value serves both as the horizontal padding and, converted with dpToSp, as the label's
 * font size.
 */
@Composable
fun SubscribeButtonNew(billingState: BillingState, buy: (SubscriptionProduct?, String?) -> Unit, selectedOffer: () -> String?) {
    val horizontalPadding = 16.dp
    checkApplication(currentApplication())
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .clip(RoundedCornerShape(100))
            .background(
                Brush.linearGradient(
                    colors = listOf(Color(0xFF42A2FF), Color(0xFF5C72FF), Color(0xFF7567FF)),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                )
            )
            .clickable {
                // SubscriptionState buys its bestSubProduct, and NotSubscribedState buys with a
                // null product. Any other BillingState makes the click do nothing. selectedOffer()
                // is read at click time, so the latest selection is used.
                if (billingState is SubscriptionState) {
                    buy(billingState.detail.bestSubProduct, selectedOffer())
                } else if (billingState is NotSubscribedState) {
                    buy(null, selectedOffer())
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val textStyle = remember {
            mutableStateOf(TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold))
        }
        // The label is only drawn once it has been positioned.
        var readyToDraw by remember { mutableStateOf(false) }
        // Nothing is painted for this label until onGloballyPositioned has run after its first
        // layout pass.
        Text(
            text = stringResource(R.string.sub_start_trial_now),
            modifier = Modifier
                .padding(horizontalPadding)
                .align(Alignment.Center)
                .drawWithContent { if (readyToDraw) drawContent() }
                .onGloballyPositioned { readyToDraw = true },
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = horizontalPadding.dpToSp(), fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Composes the whole paywall. The flags, selection getters and callbacks come from the caller, so
 * this function holds no purchase state except the remembered orientation.
 */
@Composable
fun SubscriptionScreen(
    onCloseClick: () -> Unit,
    onRestoreClick: () -> Unit,
    billingState: BillingState,
    buy: (SubscriptionProduct?, String?) -> Unit,
    selectedOffer: () -> String?,
    offerSelectClick: (SubPlanInfo) -> Unit,
    showQuestionnaire: Boolean?,
    showLeaveSubscription: Boolean?,
    selectedPlanInfo: SubPlanInfo,
    onCloseAndExit: () -> Unit,
    onSubmit: () -> Unit,
    onReasonSelected: (Reason) -> Unit,
    selectedReason: () -> Reason?,
    otherReason: () -> String?,
    onTextChange: (String) -> Unit,
    onContinue: () -> Unit,
    pageFrom: RouterManager.SubscriptionPage? = RouterManager.SubscriptionPage.PAGE_WHATSAPP,
    showPurchaseSuc: MutableState<Boolean>? = null,
    dailyPrice: Long,
    cancelClick: () -> Unit
) {
    // A null showLeaveSubscription or showQuestionnaire counts as false. Both dialogs are emitted
    // before the Scaffold, independent of the content below.
    if (showLeaveSubscription == true) {
        LeaveSubscriptionDialog(onCloseAndExit, onContinue)
    }
    if (showQuestionnaire == true) {
        // A null otherReason is handed to the questionnaire as an empty string.
        QuestionnaireScreen(onCloseAndExit, onSubmit, onReasonSelected, selectedReason, { otherReason().orEmpty() }, onTextChange)
    }
    val configuration = LocalConfiguration.current
    // The flag is remembered without a key. It keeps the orientation from the first composition
    // even if the configuration changes while this composition lives.
    val isPortrait = remember { configuration.orientation == Configuration.ORIENTATION_PORTRAIT }
    Scaffold(backgroundColor = Color.Transparent, contentColor = Color.Transparent) { padding ->
        val isSubscribed = (SubscriptionRegistry.getBridge()?.isSubscribed()).orFalse()
        // Subscribed users get system-bar padding. Everyone else is drawn edge to edge and relies
        // on the bottom spacer below.
        val contentModifier = if (isSubscribed) {
            Modifier
                .fillMaxSize()
                .padding(WindowInsets.systemBars.asPaddingValues())
        } else {
            Modifier.fillMaxSize()
        }
        Box(modifier = contentModifier) {
            // matchParentSize lets the background fill the Box without affecting the Box's own
            // measured size.
            SubBackgroundLayout(Modifier.matchParentSize())
            val scrollState = rememberScrollState()
            // In portrait the sections share the height by weight, otherwise the content scrolls.
            Column(
                modifier = (if (isPortrait) Modifier else Modifier.verticalScroll(scrollState))
                    .padding(padding)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The portrait weights are 0.515, 0.014, 0.01 and 0.026, which sum to 0.565. The
                // header's weight therefore claims about 0.515 / 0.565 ≈ 91% of the height left
                // after the unweighted children, when SubscriptionHeader applies the modifier. The
                // three spacers share roughly 2.5%, 1.8% and 4.6%.
                val headerModifier = if (isPortrait) {
                    Modifier.weight(0.515f)
                } else {
                    Modifier.sizeIn(minHeight = 400.dp)
                }
                // A null pageFrom falls back to PAGE_WHATSAPP, the same value as the parameter
                // default.
                SubscriptionHeader(headerModifier, isPortrait, onCloseClick, onRestoreClick, pageFrom ?: RouterManager.SubscriptionPage.PAGE_WHATSAPP, showPurchaseSuc, selectedPlanInfo)
                debugLog("billingState $billingState", "lbx")
                // The plan list is measured at its natural size in both orientations, so only the
                // header and spacers flex in portrait.
                SubscriptionPlanC(billingState, dailyPrice, selectedOffer, offerSelectClick)
                if (isPortrait) {
                    Spacer(Modifier.weight(0.014f))
                } else {
                    Spacer(Modifier.sizeIn(minHeight = 30.dp))
                }
                SubscribeButtonNew(billingState, buy, selectedOffer)
                if (isPortrait) {
                    Spacer(Modifier.weight(0.01f))
                } else {
                    Spacer(Modifier.sizeIn(minHeight = 16.dp))
                }
                // The first note is plain text, while the second note forwards taps to
                // cancelClick.
                CancelNote(Modifier.align(Alignment.CenterHorizontally), R.string.trail_free_note, null)
                CancelNote(Modifier.align(Alignment.CenterHorizontally), R.string.purchase_description_bottom, cancelClick)
                if (isPortrait) {
                    Spacer(Modifier.weight(0.026f))
                } else {
                    Spacer(Modifier.sizeIn(minHeight = 25.dp))
                }
                // This spacer replaces the missing inset padding for non-subscribers.
                // navigationBarHeight() is passed through pxToDp and added as bottom space, which
                // keeps the last note off the navigation bar.
                if (!isSubscribed) {
                    Spacer(Modifier.height(navigationBarHeight().pxToDp().dp))
                }
            }
        }
    }
}
