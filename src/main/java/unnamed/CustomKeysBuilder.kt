package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Sets the keys that [init] adds on the Crashlytics instance. */
fun FirebaseCrashlytics.setCustomKeys(init: CustomKeysBuilder.() -> Unit) {
    CustomKeysBuilder(this).init()
}

class CustomKeysBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun setCustomKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }
}
