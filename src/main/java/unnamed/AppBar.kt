/*
 * A white Compose TopAppBar whose navigation slot always holds a back arrow; the caller sets the
 * elevation and supplies the title and back action, and the actions slot stays empty unless the
 * caller passes content for it.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The screens' top bar: a back button that calls onNavIconPressed, then the title and any actions. */
@Composable
fun AppBar(
    modifier: Modifier = Modifier,
    elevation: Dp,
    onNavIconPressed: () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavIconPressed) {
                // The content description lets accessibility services announce the arrow; it is a
                // fixed English literal, so it is not translated with the app's strings.
                Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        actions = actions,
        backgroundColor = Color.White,
        elevation = elevation,
    )
}
