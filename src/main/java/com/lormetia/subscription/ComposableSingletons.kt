/*
 * Shows a free-trial countdown row when a countdown exists and time remains. A label and a timer
 * row are chained across a full-width ConstraintLayout. The label's colour depends on whether the
 * subscription bridge reports an active subscription.
 */
package com.lormetia.subscription

import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lormetia.subscription.manager.SubscriptionRegistry
import java.util.Locale
import unnamed.dpToSp

/**
 * Free-trial countdown row: a label followed by the remaining time split into
 * its three parts (first, second, third of [Triple]) separated by colons.
 * Nothing is shown when there is no countdown or no time left.
 */
internal val countdownLambda: @Composable (Long, Triple<String, String, String>?) -> Unit =
    { remaining, countdown ->
        if (countdown != null && remaining > 0L) {
            // ConstraintLayout is used so the label and timer can form a horizontal chain that
            // stretches across the padded width.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                val (label, timer) = createRefs()
                // The chain order is flipped for right-to-left locales.
                val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                var chain = arrayOf(label, timer)
                if (isRtl) {
                    chain = chain.reversedArray()
                }
                // With SpreadInside and two references, the first sits at the start edge and the
                // second at the end edge, so the label and timer end up at opposite sides.
                createHorizontalChain(*chain, chainStyle = ChainStyle.SpreadInside)

                Text(
                    text = stringResource(R.string.free_trial_is_invalid_after),
                    modifier = Modifier.constrainAs(label) {
                        // The label wraps its text but may shrink if the chain has too little
                        // room.
                        width = Dimension.preferredWrapContent
                    },
                    style = TextStyle(
                        color = colorResource(
                            if (SubscriptionRegistry.getBridge()?.isSubscribed() == true) {
                                // A null bridge or a false isSubscribed both fall through to the
                                // no_dark colour.
                                R.color.sub_countdown_text_color
                            } else {
                                R.color.sub_countdown_text_color_no_dark
                            }
                        ),
                        fontSize = 12.dp.dpToSp()
                    )
                )

                Row(
                    modifier = Modifier.constrainAs(timer) {
                        // Linking both top and bottom to the label centres the timer vertically on
                        // the label's line.
                        top.linkTo(label.top)
                        bottom.linkTo(label.bottom)
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The spacer keeps a fixed gap between the label and the first time part.
                    Spacer(modifier = Modifier.width(4.dp))
                    CountdownText(countdown.first)
                    // Only the colon separators pass true; the time parts use the default second
                    // argument.
                    CountdownText(":", true)
                    CountdownText(countdown.second)
                    CountdownText(":", true)
                    CountdownText(countdown.third)
                }
            }
        }
    }
