package unnamed

import android.app.Application

/**
 * Process-wide holder for the Application. get() returns null until set() is called.
 */
object ApplicationHolder {
    @JvmField
    var application: Application? = null

    fun get(): Application? = application

    fun set(application: Application) {
        this.application = application
    }

    /* The same holder under the names other callers use. */
    val instance: ApplicationHolder
        get() = this

    fun getApplication(): Application? = application

    fun init(application: Application) = set(application)
}
