package unnamed

import android.content.Context

/** The class name of the activity in front (the last one App registered in ActivityStack), or null. */
fun Context.getCurrentPageName(): String? = ActivityStack.getTopActivity()?.javaClass?.name
