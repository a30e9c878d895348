package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Builds an intent for activity [T] and hands it to [block], which fills and launches it. */
inline fun <reified T : Activity> Context.start(block: Intent.() -> Unit) {
    Intent(this, T::class.java).block()
}

/** Starts this intent from [context]; outside an activity it opens a new task. */
fun Intent.startIntent(context: Context) {
    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(this)
}
