package unnamed

import android.app.Application

/** An observer of application-wide events, bound to the application. */
class AppEventObserver(val application: Application)
