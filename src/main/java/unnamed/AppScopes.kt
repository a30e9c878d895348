package unnamed

import kotlinx.coroutines.CoroutineScope

/** The app's coroutine scopes: global is the process-wide [AppScope]. */
object AppScopes {
    val global: CoroutineScope
        get() = AppScope
}
