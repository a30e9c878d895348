/*
 * Builds a back-press callback that runs the block with the callback as receiver, registers it on
 * this dispatcher and returns it for later enabling or removal.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

/**
 * Add an [OnBackPressedCallback] to this [OnBackPressedDispatcher]'s list of callbacks.
 */
fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }
    // With an owner the dispatcher ties the callback to that lifecycle; without one it stays until
    // removed.
    if (owner != null) {
        addCallback(owner, callback)
    } else {
        addCallback(callback)
    }
    return callback
}
