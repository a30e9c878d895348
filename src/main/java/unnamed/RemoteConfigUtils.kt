package unnamed

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Values of the remote config that RemoteConfigInitializer fetches; 0 when unset or unavailable. */
object RemoteConfigUtils {
    fun getLong(context: Context, key: String): Long =
        runCatching { FirebaseRemoteConfig.getInstance().getLong(key) }.getOrDefault(0L)
}
