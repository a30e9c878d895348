package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** ua(owner) is the lifecycle owner's [lifecycleScope]. */
object i07 {
    @JvmStatic
    fun ua(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
