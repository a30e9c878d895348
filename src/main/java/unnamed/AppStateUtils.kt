package unnamed

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** Whether the app has an activity started, i.e. is in the foreground. */
object AppStateUtils {
    fun isForeground(context: Context): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
