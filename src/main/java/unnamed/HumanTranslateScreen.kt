/*
 * Lays out the human-translation input page with Compose: a top bar whose back icon calls onBack,
 * a white rounded card that takes all the height left over, and a submit button below it. The card
 * stacks the language row, a divider, the text field and the counter row. Each piece reads its
 * text through the passed lambdas and reports taps through the passed callbacks, so the page holds
 * no state of its own. Typing goes out through onInputChanged and comes back only through
 * inputText, so the caller owns the text.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lormetia.translatf.R

/**
 * The human-translation input page: the language pair (tap a name to change it, the arrow swaps
 * them), the text to translate with its count against the 1000-character limit and a clear icon,
 * and the button that submits the order.
 */
@Composable
fun HumanTranslateScreen(
    onBack: () -> Unit,
    sourceLangName: () -> String,
    targetLangName: () -> String,
    onEmptyAction: () -> Unit,
    inputText: () -> String,
    onInputChanged: (String) -> Unit,
    onSubmit: () -> Unit,
    onSourceClick: () -> Unit,
    onTargetClick: () -> Unit,
    onClearInput: () -> Unit,
) {
    // The Scaffold padding is applied to the column so the content starts below the app bar.
    Scaffold(
        topBar = { AppBar(elevation = 0.dp, onNavIconPressed = onBack, title = { }) }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            Spacer(Modifier.height(16.dp))
            // weight(1f) gives the card all of the column's height left after the spacers and the
            // button, so the button stays near the bottom however much text there is.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .background(colorResource(R.color.white), RoundedCornerShape(12.dp))
            ) {
                Column {
                    // The exchange arrow is wired to onEmptyAction, while each language name opens
                    // its own picker.
                    HumanLanguageRow(sourceLangName, targetLangName, onEmptyAction, onSourceClick, onTargetClick)
                    Divider(Modifier.padding(horizontal = 16.dp), color = colorResource(R.color.human_translate_divider))
                    // The field fills the card's height between the divider and the counter row
                    // because it is a ColumnScope extension that applies weight(1f) inside this
                    // column.
                    HumanInputArea(inputText, onInputChanged)
                    HumanCountRow(inputText, onClearInput)
                }
            }
            Spacer(Modifier.height(32.dp))
            HumanSubmitButton(onSubmit)
            Spacer(Modifier.height(32.dp))
        }
    }
}

@Composable
private fun HumanLanguageRow(
    sourceLangName: () -> String,
    targetLangName: () -> String,
    onExchange: () -> Unit,
    onSourceClick: () -> Unit,
    onTargetClick: () -> Unit,
) {
    // The two names take equal weight around the fixed-width arrow, and the source name is
    // end-aligned, so both names sit against the arrow from either side.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(sourceLangName(), Modifier.weight(1f).clickable(onClick = onSourceClick), textAlign = TextAlign.End)
        Image(
            painterResource(R.drawable.ic_dict_exchange),
            "Exchange",
            Modifier.clickable(onClick = onExchange).padding(16.dp)
        )
        Text(targetLangName(), Modifier.weight(1f).clickable(onClick = onTargetClick))
    }
}

@Composable
private fun ColumnScope.HumanInputArea(inputText: () -> String, onInputChanged: (String) -> Unit) {
    // The field is controlled: it shows whatever inputText returns, so an edit appears only once
    // onInputChanged leads the caller to return the new text. The indicator colours are
    // transparent so no underline is drawn on the white card.
    TextField(
        value = inputText(),
        onValueChange = onInputChanged,
        modifier = Modifier.weight(1f).fillMaxWidth(),
        textStyle = TextStyle(color = colorResource(R.color.color_222222), fontSize = 16.sp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = colorResource(R.color.white),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

@Composable
private fun HumanCountRow(inputText: () -> String, onClearInput: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().height(56.dp), contentAlignment = Alignment.CenterEnd) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The counter only displays the count. For example, "hello" shows 5/1000, and the
            // length is String.length, counted in UTF-16 units.
            Text("${inputText().length}/1000")
            Spacer(Modifier.width(16.dp))
            Image(painterResource(R.drawable.ic_dict_clean), "Clear", Modifier.clickable(onClick = onClearInput))
            Spacer(Modifier.width(16.dp))
        }
    }
}

@Composable
private fun HumanSubmitButton(onSubmit: () -> Unit) {
    // Padding comes before clickable and background, so the tap area and the pill-shaped fill both
    // cover only the inner width between the 56 dp margins. percent = 100 rounds the ends fully.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 56.dp)
            .clickable(onClick = onSubmit)
            .background(colorResource(R.color.dictionary_source_lan), RoundedCornerShape(percent = 100)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.height(48.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.human_corrector), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.width(8.dp))
            Image(painterResource(R.drawable.ic_confirm_translate), "Confirm")
        }
    }
}
