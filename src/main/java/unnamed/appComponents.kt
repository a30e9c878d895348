package unnamed

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.Deferred

/** The app's androidx.startup components, each created once (AppInitializer keeps them). */
class AppComponents(private val context: Context) {
    /** The value of an initializer that builds its component in the background. */
    fun <T> getComponentAsync(component: Class<out Initializer<Deferred<T>>>): Deferred<T> =
        androidx.startup.AppInitializer.getInstance(context).initializeComponent(component)
}

fun Context.appComponents(): AppComponents = AppComponents(applicationContext ?: this)
