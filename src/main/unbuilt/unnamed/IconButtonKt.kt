/*
 * Builds a white top app bar with a back-arrow navigation button and caller-supplied title and
 * actions, plus a fixed-size title text. A ripple configuration whose alpha is zero in every state
 * is provided around the bar. As a result, buttons inside it that read LocalRippleConfiguration
 * draw no visible ripple on press, focus, hover or drag.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.lormetia.translatf.R

@Composable
fun HiAppbar(
    modifier: Modifier = Modifier,
    elevation: Dp = SpacingTokens.spacingSmall,
    onBackClick: () -> Unit = {},
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // Only the colour comes from resources, and with every alpha at 0f that colour never shows.
    val rippleConfiguration = RippleConfiguration(
        color = colorResource(id = R.color.ripple_color),
        rippleAlpha = RippleAlpha(
            draggedAlpha = 0f,
            focusedAlpha = 0f,
            hoveredAlpha = 0f,
            pressedAlpha = 0f
        )
    )
    // Because the configuration is provided only around TopAppBar, it reaches the back IconButton
    // and ripple-reading content in actions, but nothing outside the bar.
    CompositionLocalProvider(
        value = LocalRippleConfiguration provides rippleConfiguration
    ) {
        val background = colorResource(id = R.color.white)
        TopAppBar(
            title = title,
            modifier = modifier,
            navigationIcon = {
                IconButton(
                    onClick = onBackClick,
                    content = {
                        Icon(
                            Icons.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                )
            },
            actions = actions,
            backgroundColor = background,
            elevation = elevation
        )
    }
}

@Composable
fun HiAppbarTitle(title: String) {
    Text(
        title, fontSize = 18.sp,
        fontWeight = FontWeight.ut.ua(),
        fontFamily = FontFamily.ut.ub()
    )
}
