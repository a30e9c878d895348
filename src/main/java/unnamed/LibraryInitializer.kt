package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp

/** Starts the Firebase libraries (messaging, analytics, remote config) unless their start-up provider has. */
object LibraryInitializer {
    fun init(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }
}
