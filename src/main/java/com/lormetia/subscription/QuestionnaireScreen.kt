/*
 * Shows a cancellation-reason questionnaire in a dialog, with four preset reasons, an optional
 * free-text field and a send button. QuestionnaireScreen keeps no answer state of its own. The
 * chosen reason and the typed text come in as lambdas, and every change goes back out through
 * callbacks, so the caller owns them. Its only local state is the flag that swaps the "tell me
 * more" link for OtherReasonField, plus a focus requester and scroll state shared with that field.
 * The smaller composables below are stateless pieces driven by these parameters.
 */
package com.lormetia.subscription

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun QuestionnaireScreen(
    onCloseAndExit: () -> Unit,
    onSubmit: () -> Unit,
    onReasonSelected: (Reason) -> Unit,
    selectedReason: () -> Reason?,
    otherReason: () -> String,
    onTextChange: (String) -> Unit,
) {
    // Despite its name, this flag does not control the Dialog. It chooses between TellMeMoreText
    // (false) and OtherReasonField (true). Here it is only ever set to true, so once revealed, the
    // field stays for as long as this remembered state lives.
    var dialogVisible by remember { mutableStateOf(false) }
    // This requester is shared by the coroutine below and the focusRequester modifier inside
    // OtherReasonField. It can only focus something after that field has been composed.
    val requester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // The empty lambda means a dismiss request does not close the dialog by itself. Exit goes
    // through onCloseAndExit, which both the close icon and this BackHandler call.
    Dialog(onDismissRequest = { }) {
        BackHandler { onCloseAndExit() }

        Surface(
            shape = RoundedCornerShape(12.dp),
            color = colorResource(R.color.white)
        ) {
            // The column scrolls with scrollState, so the field revealed at the bottom can be
            // brought into view programmatically by animateScrollTo.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(8.dp))

                Image(
                    painterResource(R.drawable.ic_close_black_24dp),
                    contentDescription = "Close",
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 8.dp, end = 8.dp)
                        .clickable { onCloseAndExit() },
                    colorFilter = ColorFilter.tint(colorResource(R.color.color_636363))
                )

                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.give_up_reason_title),
                        color = colorResource(R.color.color_222222),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.give_up_reason_subtitle),
                        color = colorResource(R.color.color_222222_064),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(Modifier.height(16.dp))
                    // Each item's highlight comes from comparing it with selectedReason(). Because
                    // that returns a single value, at most one item is highlighted, and null
                    // highlights none.
                    ReasonItem(selectedReason() == Reason.Expensive, Reason.Expensive, onReasonSelected)
                    Spacer(Modifier.height(8.dp))
                    ReasonItem(selectedReason() == Reason.NotWorth, Reason.NotWorth, onReasonSelected)
                    Spacer(Modifier.height(8.dp))
                    ReasonItem(selectedReason() == Reason.Alternative, Reason.Alternative, onReasonSelected)
                    Spacer(Modifier.height(8.dp))
                    ReasonItem(selectedReason() == Reason.NotInterest, Reason.NotInterest, onReasonSelected)

                    Spacer(Modifier.height(16.dp))

                    TellMeMoreText(
                        dialogVisible
                    ) {
                        dialogVisible = true
                        // Give the field time to appear, then scroll it into view and focus it
                        scope.launch {
                            // Setting the flag takes effect only on the next recomposition. Until
                            // the field is laid out, scrollState.maxValue does not include its
                            // height, and the requester has no node attached, so both steps must
                            // wait.
                            delay(300)
                            // Scrolling to maxValue reaches the very bottom, bringing both the new
                            // field and the send button into view.
                            scrollState.animateScrollTo(scrollState.maxValue)
                            requester.requestFocus()
                        }
                    }

                    OtherReasonField(dialogVisible, otherReason, onTextChange, requester)

                    Spacer(Modifier.height(16.dp))

                    QuestionnaireSubmit(onSubmit)
                    Spacer(Modifier.height(16.dp))

                }
            }
        }
    }
}

@Composable
fun QuestionnaireSubmit(onSubmit: () -> Unit) {
    // RoundedCornerShape(100) is a percentage, which gives fully rounded pill ends at this 48 dp
    // height. Clipping before clickable keeps the press ripple inside the pill shape.
    Box(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.colorPrimary),
                shape = RoundedCornerShape(100)
            )
            .clip(RoundedCornerShape(100))
            .clickable { onSubmit() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.feedback_send),
            color = colorResource(android.R.color.white),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ReasonItem(
    itemSelected: Boolean,
    reason: Reason,
    onReasonSelected: (Reason) -> Unit
) {
    // The `when` has no else branch, so it must cover every Reason constant. Adding a constant
    // therefore forces a new label branch here.
    val text = when (reason) {
        Reason.Expensive -> stringResource(R.string.reason_01)
        Reason.NotWorth -> stringResource(R.string.reason_02)
        Reason.Alternative -> stringResource(R.string.reason_03)
        Reason.NotInterest -> stringResource(R.string.reason_04)
    }
    // A selected item shows white text on the primary color; an unselected item shows muted text
    // on a light background.
    val textColor = if (itemSelected) colorResource(android.R.color.white) else colorResource(R.color.color_222222_064)
    val background = if (itemSelected) colorResource(R.color.colorPrimary) else colorResource(R.color.color_EBEFF6)

    // Clip comes before background and clickable, so both the fill and the ripple follow the 8 dp
    // rounded corners. A tap only reports the reason; the highlight changes only if the caller
    // updates what selectedReason returns.
    Box(
        modifier = Modifier
            .height(40.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(color = background)
            .clickable { onReasonSelected(reason) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}


@Composable
fun TellMeMoreText(
    dialogVisible: Boolean,
    showMoreClick: () -> Unit
) {
    // The link is drawn only while the flag is false. In QuestionnaireScreen, the first tap sets
    // the flag, so the link disappears and showMoreClick does not fire again.
    if (!dialogVisible) {
        Text(
            text = stringResource(R.string.tell_me_more),
            color = colorResource(R.color.colorPrimary),
            modifier = Modifier.clickable {
                showMoreClick()
            },
            style = TextStyle(textDecoration = TextDecoration.Underline)
        )
    }
}

@Composable
fun OtherReasonField(
    dialogVisible: Boolean,
    otherReason: () -> String,
    onTextChange: (String) -> Unit,
    focusRequester: FocusRequester
) {
    // The field is only composed when the flag is true. This is also when its focusRequester
    // modifier attaches, which is why the delayed requestFocus call can succeed.
    if (dialogVisible) {
        Surface(
            modifier = Modifier
                .height(72.dp)
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.color_4DA1A1A1),
                    shape = RoundedCornerShape(12.dp)
                ),
            color = colorResource(R.color.white)
        ) {
            // The field is controlled. Its value is re-read from otherReason() on each
            // recomposition, and edits go only to onTextChange, so typed text stays visible only
            // if the caller stores it.
            BasicTextField(
                value = otherReason(),
                onValueChange = onTextChange,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = colorResource(R.color.black),
                    fontSize = 14.sp
                ),
                cursorBrush = SolidColor(colorResource(R.color.color_222222)),
                decorationBox = { innerTextField ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Placeholder while nothing has been typed
                        if (otherReason().isEmpty()) {
                            // The placeholder is checked against the caller's current text rather
                            // than any local copy. It disappears as soon as onTextChange leads to
                            // a non-empty otherReason().
                            Text(
                                text = stringResource(R.string.other_reason),
                                color = colorResource(R.color.color_66222222),
                                fontSize = 16.sp
                            )
                        }
                    }
                    innerTextField()
                }
            )
        }
    }
}
