package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models. Most are made by the default factory without arguments;
 * those given the application read it back through [getApplication].
 */
open class BaseViewModel() : ViewModel() {
    private var app: Application? = null

    constructor(application: Application) : this() {
        app = application
    }

    /** The application this model was made with, else the process's one. */
    fun getApplication(): Application = app ?: ApplicationHolder.get()!!
}
