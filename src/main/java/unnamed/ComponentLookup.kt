package unnamed

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer

/** The app's startup components, each created once by androidx.startup and then reused. */
class ComponentLookup(private val initializer: AppInitializer) {
    fun <T> get(component: Class<out Initializer<T>>): T = initializer.initializeComponent(component)
}

val Context.componentLookup: ComponentLookup
    get() = ComponentLookup(AppInitializer.getInstance(this))
