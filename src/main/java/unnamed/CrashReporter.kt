package unnamed

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics

/** The crash reporting entry point: Firebase, whose Crashlytics instance [of] returns. */
typealias CrashReporter = Firebase

fun CrashReporter.of(): FirebaseCrashlytics = crashlytics

/** Sets the keys that [init] adds on the Crashlytics instance. */
fun FirebaseCrashlytics.setCustomKeys(init: CustomKeysBuilder.() -> Unit) {
    CustomKeysBuilder(this).init()
}

class CustomKeysBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun setCustomKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }
}
