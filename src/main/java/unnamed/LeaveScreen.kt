/*
 * Shows a modal dialog that asks the user to stay. It lists four feature rows and ends with a
 * pill-shaped continue button. The composable keeps no state of its own, so the caller decides
 * when the dialog appears by composing it. The caller removes it after one of the two callbacks
 * fires. The close icon and the back key both lead to onCloseAndExit, and only the continue button
 * leads to onContinue. DetailItem draws each feature row as an icon followed by a title in the
 * primary colour.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

@Composable
fun NotLeaveScreen(
    onCloseAndExit: () -> Unit,
    onContinue: () -> Unit,
) {
    // onDismissRequest does nothing, so requests the dialog raises itself, such as a tap outside
    // its window, leave it open. The user can leave only through the close icon, the back key or
    // the continue button.
    Dialog(
        onDismissRequest = {}
    ) {
        // 拦截返回键，返回时关闭并退出
        BackHandler {
            onCloseAndExit()
        }
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = colorResource(id = R.color.white)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 32dp spacer on the left roughly balances the close icon and the 8dp spacer
                // on the right, which keeps the weighted title near the visual centre of the row.
                Row(modifier = Modifier.padding(top = 8.dp)) {
                    Spacer(modifier = Modifier.size(32.dp))
                    // weight(1f) gives the title all the row width that the fixed-size spacers and
                    // the icon leave over. A long title wraps inside that width instead of pushing
                    // the close icon out of the row.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 16.dp),
                        text = stringResource(id = R.string.subscription_do_not_leave_title),
                        fontSize = 16.sp,
                        color = colorResource(id = R.color.color_222222),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium
                    )
                    // Tapping the icon takes the same exit path as the back key, so both ways out
                    // reach the caller through onCloseAndExit.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close_black_24dp),
                        modifier = Modifier
                            .clickable {
                                onCloseAndExit()
                            },
                        contentDescription = "Close",
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.color_636363))
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(
                        id = R.string.do_not_leave_subtitle
                    ),
                    color = colorResource(id = R.color.color_222222)
                )
                // The four feature rows share the same padding. align(Alignment.Start) overrides
                // the column's centred alignment for each row, so the bullet icons line up on the
                // left edge.
                DetailItem(
                    title = stringResource(id = R.string.feature_01),
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .align(Alignment.Start)
                )
                DetailItem(
                    title = stringResource(id = R.string.feature_02),
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .align(Alignment.Start)
                )
                DetailItem(
                    title = stringResource(id = R.string.feature_03),
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .align(Alignment.Start)
                )
                DetailItem(
                    title = stringResource(id = R.string.feature_04),
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .align(Alignment.Start)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Modifier order matters here. Padding comes first, so the background and the
                // touch area are inset 24dp from each side. clip comes before clickable, so the
                // press ripple stays inside the pill. RoundedCornerShape(100) sets the corners as
                // a percent of the size, which gives fully rounded ends at the 56dp height.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(
                            color = colorResource(id = R.color.colorPrimary),
                            shape = RoundedCornerShape(100)
                        )
                        .clip(RoundedCornerShape(100))
                        .clickable {
                            onContinue()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.continue_button),
                        textAlign = TextAlign.Center,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // This bottom spacer keeps the button from touching the lower edge of the rounded
                // surface.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

/**
 * The caller's modifier goes on the row, so padding and alignment set by NotLeaveScreen apply to
 * the icon and the title together. The row centres them vertically, with a fixed 12dp gap between
 * them.
 */
@Composable
fun DetailItem(
    modifier: Modifier = Modifier,
    title: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_upgrade_item_node),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = title,
            color = colorResource(
                id = R.color.colorPrimary
            ),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
