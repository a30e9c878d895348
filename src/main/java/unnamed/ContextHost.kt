package unnamed

import android.app.Application

/** Hands out the running application. */
interface ContextHost {
    fun getApp(): Application
}
