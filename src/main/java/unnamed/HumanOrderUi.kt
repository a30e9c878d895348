/*
 * Draws the detail screen for one human translation order with Jetpack Compose. A single
 * OrderRecord is passed down into each row composable, and the order's status goes through
 * IconResourceMapper to pick the top bar icon, the section title and whether the text block can be
 * tapped. User actions go back out only through the callbacks: navigation, contact, and opening
 * the detailed result. The rows are stacked in a fixed order with a divider after each one, and
 * the contact button is pushed toward the bottom of the screen.
 */
package unnamed

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lormetia.translate.ui.grammar.ItemSpace as FieldDivider
import com.lormetia.translate.ui.grammar.TextHeadItem as FieldTitle
import com.lormetia.translate.ui.grammar.LanguageField
import com.lormetia.translate.ui.grammar.TextCountField as WordCountField
import unnamed.IconResourceMapper.isOrderCompleted as isStatusClickable
import unnamed.IconResourceMapper.stateIconRes as statusIconRes
import unnamed.IconResourceMapper.stateTitleRes as statusTitleRes
import com.lormetia.translate.ui.grammar.bean.OrderRecord
import com.lormetia.translatf.R
import java.util.Locale

/**
 * Builds the Scaffold and passes each callback on unchanged, so the caller decides what
 * navigation, contacting and opening details actually do.
 */
@Composable
fun HumanOrderScreen(
    onNavIconPressed: () -> Unit,
    orderRecord: OrderRecord,
    contact: (orderRecord: OrderRecord) -> Unit,
    toDetailResult: (orderRecord: OrderRecord) -> Unit
) {
    Scaffold(
        backgroundColor = colorResource(R.color.white),
        topBar = {
            AppBar(
                elevation = 0.dp,
                onNavIconPressed = onNavIconPressed,
                title = {},
                actions = {
                    // Icon reflecting the current order status
                    Image(
                        painter = painterResource(statusIconRes(orderRecord.status)),
                        contentDescription = "Order finish",
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }
            )
        },
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(contentPadding)
        ) {
            TranslateField(orderRecord, toDetailResult)
            FieldDivider()

            OrderNoField(orderRecord)
            FieldDivider()

            EmailField(orderRecord)
            FieldDivider()

            // Turns language tags into names for the current default locale, for example "en"
            // becoming "English" on an English device, before LanguageField shows them.
            val sourceLang: String =
                Locale.forLanguageTag(orderRecord.sourceLang).displayName
            val targetLang: String =
                Locale.forLanguageTag(orderRecord.targetLang).displayName
            LanguageField(sourceLang, targetLang)
            FieldDivider()

            WordCountField(orderRecord.wordCount)
            // The weighted Spacer fills whatever height the Column has left over, so the contact
            // button sits near the bottom with a fixed 48dp gap beneath it.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            ContactUs(orderRecord, contact)
            Spacer(modifier = Modifier.height(48.dp))
        }
    }
}

/**
 * Lays out a 44dp row with the label on the left; the weighted Spacer pushes the order number to
 * the right edge.
 */
@Composable
fun OrderNoField(orderRecord: OrderRecord) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp), contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            FieldTitle(stringResource(R.string.order_number))
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = orderRecord.orderNo.toString(),
                color = colorResource(R.color.color_222222),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * Uses the same label-left, value-right layout as OrderNoField, but shows the order's email.
 */
@Composable
fun EmailField(orderRecord: OrderRecord) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp), contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            FieldTitle(stringResource(R.string.user_email))
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = orderRecord.email.toString(),
                color = colorResource(R.color.color_222222),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * The padding comes before the background and clickable modifiers, so both the pill shape and its
 * tap area are inset 56dp on each side, and taps in that margin do nothing.
 */
@Composable
fun ContactUs(orderRecord: OrderRecord, contact: (orderRecord: OrderRecord) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 56.dp)
            .background(
                colorResource(R.color.choose_item_divider),
                shape = RoundedCornerShape(24.dp)
            )
            .clickable {
                // Hands the same record back so the caller knows which order the contact request
                // is about.
                contact.invoke(orderRecord)
            }, contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.feedback_contact),
            color = colorResource(R.color.color_222222),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Emits two sibling elements, a title box and a text block, without a wrapping container, so it
 * depends on being called inside a Column, as HumanOrderScreen does.
 */
@Composable
fun TranslateField(orderRecord: OrderRecord, toDetailResult: (orderRecord: OrderRecord) -> Unit) {
    Box(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp), contentAlignment = Alignment.Center
    ) {
        // The title string resource depends on the order status rather than being fixed.
        FieldTitle(stringResource(statusTitleRes(orderRecord.status)))
    }

    // Opens the detailed result only when the order status allows it
    Column(
        modifier = Modifier
            .heightIn(min = 90.dp, max = 156.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(
                enabled = isStatusClickable(orderRecord.status),
                onClick = {
                    toDetailResult.invoke(orderRecord)
                }
            )
    ) {
        // Long source text is cut off after three lines, so the height limit still holds.
        Text(
            text = orderRecord.sourceText,
            color = colorResource(R.color.color_222222),
            fontSize = 16.sp,
            maxLines = 3
        )

        Spacer(
            modifier = Modifier
                .height(8.dp)
        )

        // TextUtils.isEmpty is true for both null and zero-length text, so the !! below runs only
        // on non-empty target text; otherwise only the source text is shown.
        if (!TextUtils.isEmpty(orderRecord.targetText)) {
            Text(
                text = orderRecord.targetText!!,
                color = colorResource(R.color.color_222222),
                fontSize = 16.sp,
                maxLines = 3
            )
        }
    }
}
