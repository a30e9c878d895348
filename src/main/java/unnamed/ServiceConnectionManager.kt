package unnamed

import android.content.Context

/**
 * Keeps the application context for the service connections the app makes. The application's
 * start hands it over once (App.initOnWorkerThread); nothing else calls it yet.
 */
class ServiceConnectionManager private constructor() {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { ServiceConnectionManager() }

        @JvmStatic
        fun getInstance(): ServiceConnectionManager = instance
    }
}
