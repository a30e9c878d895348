/*
 * Builds the Compose order screen for a human translation request, which shows the source text, an
 * email field, the language pair, the character count, and the estimated time, balance and price
 * for the order, with a pay button pinned at the bottom. TranslateScreen is the entry point. It
 * passes QuickOrderState to each fee-dependent row. Each of those rows shows the fee data on
 * Success, the Lottie Loader on Initial, and FailText for any other state. The caller owns all
 * state. The email text, the enabled flag and the order state come in as parameters, and user
 * actions go back out only through onEmailChange, onNavIconPressed and onLaunchGooglePay.
 */
package com.lormetia.translate.ui.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lormetia.translatf.R

import unnamed.AppBar

/**
 * Stateless screen that only lays out rows. The caller must update emailInput from onEmailChange,
 * and must set enabled to false while a payment is running so that PayField blocks repeat taps and
 * shows its spinner.
 */
@Composable
fun TranslateScreen(
    scaffoldState: ScaffoldState,
    onNavIconPressed: () -> Unit,
    orderState: HumanViewModel.QuickOrderState,
    sourceDisplayLanguage: String,
    targetDisplayLanguage: String,
    originText: String,
    emailInput: String,
    onEmailChange: (String) -> Unit,
    onLaunchGooglePay: () -> Unit,
    enabled: Boolean
) {
    // The Scaffold padding passed to the content lambda is applied to the Column so the rows start
    // below the AppBar and are not drawn under it.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBar(
                elevation = 0.dp,
                onNavIconPressed = onNavIconPressed,
                title = { }
            )
        },
        backgroundColor = Color.White
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding)
        ) {
            //原文本
            Box(
                modifier = Modifier
                    .height(44.dp)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.origin_text),
                    color = colorResource(R.color.contrast_text_color2),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            //原文本
            TranslateText(originText)
            // Only the source text and the email box are separated by a plain gap. Every later row
            // is separated by ItemSpace, which draws a divider.
            Spacer(Modifier.height(8.dp))

            // 收件箱
            EmailInput(emailInput, onEmailChange)
            ItemSpace()
            // 语言项
            LanguageField(sourceDisplayLanguage, targetDisplayLanguage)
            ItemSpace()
            // The count is the Kotlin String length, which counts UTF-16 units, so one emoji made
            // of a surrogate pair counts as 2.
            TextCountField(originText.length)
            ItemSpace()
            EstimatedTimeField(orderState)
            ItemSpace()
            BalanceField(orderState)
            ItemSpace()
            PriceField(orderState)
            // This weighted spacer takes up the height the rows above leave free, which pushes
            // PayField to the bottom of the Column.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            PayField(orderState, enabled, onLaunchGooglePay)
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * Shows the source text in a rounded box that is 136 to 180 dp tall. Longer text scrolls inside
 * the box.
 */
@Composable
fun TranslateText(originText: String) {
    // The scroll modifier comes after the size and background modifiers, so the box keeps its
    // fixed frame and only the text inside it moves.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .heightIn(136.dp, 180.dp)
            .background(
                colorResource(R.color.contrast_background_color),
                RoundedCornerShape(
                    12.dp
                )
            )
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = originText,
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            style = TextStyle(
                color = colorResource(R.color.color_222222),
                fontSize = 16.sp
            )
        )
    }
}

/**
 * A controlled field. Keystrokes reach the screen only through onEmailChange, and the text shown
 * is always emailInput, so if the caller does not store the new value, typing has no visible
 * effect.
 */
@Composable
fun EmailInput(emailInput: String, onEmailChange: (String) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        Box(
            modifier = Modifier.height(44.dp),
            contentAlignment = Alignment.Center
        ) {
            TextHeadItem(stringResource(R.string.receive_mail_box))
        }
        Box(
            modifier = Modifier
                .background(
                    colorResource(R.color.contrast_background_color),
                    RoundedCornerShape(
                        12.dp
                    )
                )
        ) {
            // The three indicator colours are set to transparent to hide the Material underline,
            // so only the rounded white field shows.
            TextField(
                value = emailInput,
                onValueChange = onEmailChange,
                modifier = Modifier.fillMaxWidth().clip(
                    RoundedCornerShape(
                        8.dp
                    )
                ),
                textStyle = TextStyle(
                    color = colorResource(R.color.color_222222),
                    fontSize = 16.sp
                ),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = colorResource(R.color.white),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
        }
    }
}

/**
 * Row that shows the estimated delivery range in hours, or a loader or failure text depending on
 * the order state.
 */
@Composable
fun EstimatedTimeField(orderState: HumanViewModel.QuickOrderState) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextHeadItem(stringResource(R.string.estimated_time))
            Spacer(modifier = Modifier.weight(1f))
            when (orderState) {
                is HumanViewModel.QuickOrderState.Success -> {
                    // Assumes timeCostList has at least two entries, read as the lower and upper
                    // bounds. For example, [2, 4] renders as "2 - 4" followed by the hours string.
                    // A list with fewer than two entries throws an index exception.
                    val time = orderState.humanFeeResponse.data.timeCostList

                    Text(
                        text =
                        "${time[0]} - ${time[1]}" +
                                stringResource(R.string.hours),
                        color = colorResource(R.color.color_222222),
                        fontSize = 14.sp
                    )
                }
                is HumanViewModel.QuickOrderState.Initial -> {
                    Loader()
                }
                else -> {
                    FailText()
                }
            }
        }
    }
}

/**
 * Unlike the other fee rows, the Loader and FailText here are not wrapped in the 44 dp padded Box
 * with a label, so while loading or on failure the price label is not shown at all.
 */
@Composable
fun PriceField(orderState: HumanViewModel.QuickOrderState) {
    when (orderState) {
        is HumanViewModel.QuickOrderState.Success -> {
            val currency = orderState.humanFeeResponse.data.currency
            val price = orderState.humanFeeResponse.data.totalPrice
            Box(
                modifier = Modifier
                    .height(44.dp)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextHeadItem(stringResource(R.string.price))
                    Spacer(modifier = Modifier.weight(1f))
                    // The currency comes before the amount, so currency "USD" and totalPrice 12.5
                    // render as "USD12.5".
                    Text(
                        text = "${currency}${price}",
                        color = colorResource(R.color.colorPrimary),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        is HumanViewModel.QuickOrderState.Initial -> {
            Loader()
        }
        else -> {
            FailText()
        }
    }
}

/**
 * Shows the pair joined by a hyphen, so "English" and "French" render as "English-French".
 */
@Composable
fun LanguageField(sourceDisplayLanguage: String, targetDisplayLanguage: String) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextHeadItem(stringResource(R.string.language))
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "${sourceDisplayLanguage}-${targetDisplayLanguage}",
                color = colorResource(R.color.color_222222),
                fontSize = 14.sp
            )
        }
    }
}

@Composable
fun TextCountField(count: Int) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextHeadItem(stringResource(R.string.translate_text_count))
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = count.toString(),
                color = colorResource(R.color.color_222222),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Shared grey label style used as the left-hand heading of every row.
 */
@Composable
fun TextHeadItem(title: String) {
    Text(
        text = title,
        color = colorResource(R.color.setting_summery_text_color),
        fontSize = 14.sp
    )
}

/**
 * Row that shows the user's balance once the fee data has loaded.
 */
@Composable
fun BalanceField(orderState: HumanViewModel.QuickOrderState) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextHeadItem(stringResource(R.string.balance))
            Spacer(modifier = Modifier.weight(1f))
            when (orderState) {
                is HumanViewModel.QuickOrderState.Success -> {
                    // Here the amount comes before the currency, the reverse of PriceField, so
                    // balance 3.0 with "USD" renders as "3.0USD".
                    Text(
                        text = "${orderState.humanFeeResponse.data.balance}" +
                                orderState.humanFeeResponse.data.currency,
                        color = colorResource(R.color.color_222222),
                        fontSize = 14.sp
                    )
                }
                is HumanViewModel.QuickOrderState.Initial -> {
                    Loader()
                }
                else -> {
                    FailText()
                }
            }
        }
    }
}

/**
 * Shown for any order state that is neither Success nor Initial.
 */
@Composable
fun FailText() {
    Text(
        text = stringResource(R.string.connect_fail),
        color = colorResource(R.color.grammar_item_error_color),
        fontSize = 14.sp
    )
}

/**
 * Looping Lottie loading animation, used in place of a value while the order state is Initial.
 */
@Composable
fun Loader() {
    // The composition loads asynchronously and is null until it is ready, so the animation draws
    // nothing during the first frames.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.order_loading))
    // With Int.MAX_VALUE iterations the animation keeps looping for as long as the Loader stays in
    // the composition.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = Int.MAX_VALUE
    )
    LottieAnimation(
        composition,
        progress
    )
}

/**
 * The divider has 8 dp of space above and below it and the same 16 dp side inset as the rows.
 */
@Composable
fun ItemSpace() {
    Spacer(modifier = Modifier.height(8.dp))
    Divider(
        modifier = Modifier.padding(
            horizontal = 16.dp
        ),
        color = colorResource(R.color.human_translate_divider)
    )
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Pill-shaped pay button. Its label depends on the balance compared with the price, and a tap
 * calls onLaunchGooglePay only while enabled is true.
 */
@Composable
fun PayField(
    orderState: HumanViewModel.QuickOrderState,
    enabled: Boolean,
    onLaunchGooglePay: () -> Unit
) {
    // Padding comes before the background and the click, so the coloured pill and the tap area are
    // both inset 36 dp from each side. RoundedCornerShape(100) rounds the corners by 100 percent,
    // which gives the pill shape.
    Box(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .fillMaxWidth()
            .padding(
                horizontal = 36.dp
            )
            .background(
                colorResource(R.color.colorPrimary), RoundedCornerShape(100)
            )
            .clickable(
                enabled = enabled,
                onClick = {
                    onLaunchGooglePay()
                }),
        contentAlignment = Alignment.Center
    ) {
        val balance: Float
        val price: Float
        if (orderState is HumanViewModel.QuickOrderState.Success) {
            balance = orderState.humanFeeResponse.data.balance
            price = orderState.humanFeeResponse.data.totalPrice
        } else {
            // 订单未加载时余额低于价格，显示充值并提交
            price = 0.5f
            // Because 0 is less than 0.5, every non-Success state falls to the charge_and_submit
            // branch below.
            balance = 0F
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(
                    when {
                        // Equal amounts count as enough. Balance 12.5 with price 12.5 shows
                        // submit_order, and balance 10 with price 12.5 shows charge_and_submit.
                        balance >= price -> {
                            R.string.submit_order
                        }
                        else -> {
                            R.string.charge_and_submit
                        }
                    }
                ),
                color = Color.White,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            // The disabled state doubles as a busy indicator. The clickable is already off, and a
            // small white spinner appears next to the label.
            if (!enabled) {
                Spacer(
                    Modifier.width(8.dp)
                )
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = Color.White
                )
            }

        }
    }
}
