package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Starts the Firebase libraries (messaging, analytics, remote config): with no manifest merger,
 * their own start-up provider is not in the app.
 */
object LibraryInitializer {
    fun init(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }
}
