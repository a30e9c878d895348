/*
 * Forwards attach, restore and save calls to one SavedStateRegistryHelper and exposes a zfa built
 * from that same helper. Instances come only from create, because the constructor is private.
 * create gives the helper a callback that, when the helper invokes it, passes a new
 * SavedStateRecreator for the owner to owner.lifecycle.ua.
 */
package unnamed

import android.os.Bundle
import kotlin.jvm.JvmStatic

class SavedStateController private constructor(private val registry: SavedStateRegistryHelper) {
    val savedStateRegistry: zfa = zfa(registry)

    fun performAttach() {
        registry.attach()
    }

    fun performRestore(savedState: Bundle?) {
        registry.restore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        registry.save(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: ega): SavedStateController {
            val controller = SavedStateController(
                SavedStateRegistryHelper(
                    owner = owner,
                    onAddObserver = { addLifecycleObserver(owner) }
                )
            )
            return controller
        }

        private fun addLifecycleObserver(
            owner: ega
        ) {
            owner.lifecycle.ua(SavedStateRecreator(owner))
        }
    }
}
