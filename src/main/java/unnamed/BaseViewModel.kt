package unnamed

import android.app.Application
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models. Most are made by the default factory without arguments;
 * those given the application read it back through [getApplication]. The base screens observe
 * their lifecycle with it and hand it their intent.
 */
open class BaseViewModel() : ViewModel(), DefaultLifecycleObserver {
    private var app: Application? = null

    constructor(application: Application) : this() {
        app = application
    }

    /** The application this model was made with, else the process's one. */
    fun getApplication(): Application = app ?: ApplicationHolder.get()!!

    open fun initIntent(intent: Intent, isNewIntent: Boolean) {}
}
