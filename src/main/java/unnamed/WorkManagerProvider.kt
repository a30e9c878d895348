package unnamed

import android.content.Context
import androidx.work.WorkManager

/** The app's WorkManager, null when it is not initialized. */
object WorkManagerProvider {
    fun getWorkManager(context: Context): WorkManager? = runCatching { WorkManager.getInstance(context) }.getOrNull()

    fun getInstance(context: Context): WorkManager? = getWorkManager(context)

    fun get(context: Context): WorkManager? = getWorkManager(context)
}
