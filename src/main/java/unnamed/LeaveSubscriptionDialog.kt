package unnamed

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Shown when a user who has not subscribed closes the paywall: leaving goes on (onLeave), staying
 * or dismissing closes the dialog (onStay).
 */
@Composable
fun LeaveSubscriptionDialog(onLeave: () -> Unit, onStay: () -> Unit) {
    AlertDialog(
        onDismissRequest = onStay,
        title = { Text(stringResource(R.string.subscription_do_not_leave_title)) },
        text = { Text(stringResource(R.string.do_not_leave_subtitle)) },
        confirmButton = { TextButton(onClick = onStay) { Text(stringResource(R.string.continue_button)) } },
        dismissButton = { TextButton(onClick = onLeave) { Text(stringResource(R.string.exit)) } }
    )
}
