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
}
