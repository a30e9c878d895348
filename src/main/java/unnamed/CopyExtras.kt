package unnamed

import android.content.Intent

/** Copies every extra of [from] into [to]; an intent without extras copies nothing. */
fun copyExtras(from: Intent, to: Intent) {
    to.copyExtrasFrom(from)
}

fun Intent.copyExtrasFrom(other: Intent) {
    other.extras?.let { putExtras(it) }
}
