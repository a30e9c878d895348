package unnamed

/** The app's view model that holds the application: AndroidX's AndroidViewModel. */
typealias BaseAndroidViewModel = androidx.lifecycle.AndroidViewModel
