package unnamed

import android.app.Application

/**
 * The SDK set-up step of the application's start (App.initOnWorkerThread). Its only caller
 * passes the application and reads nothing back: it makes sure the process-wide holder that the
 * SDK modules read is set.
 */
object SdkInitializer {
    fun init(application: Application) {
        if (ApplicationHolder.get() == null) ApplicationHolder.set(application)
    }
}
