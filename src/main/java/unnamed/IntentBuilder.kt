package unnamed

import android.content.Intent
import android.net.Uri

/** An Intent for the action and data, set up further by the block (flags, extras). */
inline fun intent(action: String? = null, uri: Uri? = null, block: Intent.() -> Unit = {}): Intent =
    Intent(action, uri).apply(block)
