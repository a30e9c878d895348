package com.lormetia.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lormetia.subscription.manager.SubscriptionRegistry
import unnamed.dpToSp

/**
 * One part of the trial countdown: a digit group on a rounded tile, or a bare colon separator.
 */
@Composable
fun CountdownText(text: String, isSeparator: Boolean = false) {
    val color = colorResource(
        if (SubscriptionRegistry.getBridge()?.isSubscribed() == true) R.color.sub_countdown_text_color
        else R.color.sub_countdown_text_color_no_dark
    )
    val style = TextStyle(color = color, fontSize = 12.dp.dpToSp(), fontWeight = FontWeight.Bold)
    if (isSeparator) {
        Text(text = text, modifier = Modifier.padding(horizontal = 2.dp), style = style)
    } else {
        Text(
            text = text,
            modifier = Modifier
                .background(colorResource(R.color.color_EBEFF6), RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp, vertical = 2.dp),
            style = style
        )
    }
}
