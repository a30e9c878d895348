/*
 * Exposes the coroutine scope bound to this owner's lifecycle, which is cancelled when that
 * lifecycle is destroyed.
 */
package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

internal fun LifecycleOwner.lifecycleScopeOf(): LifecycleCoroutineScope {
    return lifecycle.coroutineScope
}
