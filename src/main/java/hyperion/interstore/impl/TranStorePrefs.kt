/*
 * Stand-in for TranStorePrefs of the hyperion secure-store SDK, which no registry serves: the
 * store's plain layer, one private SharedPreferences file; byte values are kept as Base64 text.
 */
package hyperion.interstore.impl

import android.content.Context
import android.util.Base64
import unnamed.SuspendKeyValueStore

class TranStorePrefs(context: Context, name: String) : SuspendKeyValueStore {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override suspend fun getAllKeys(): List<String> = prefs.all.keys.toList()

    override suspend fun getBytes(key: String): ByteArray? =
        prefs.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    override suspend fun getString(key: String): String? = prefs.getString(key, null)

    override suspend fun putBytes(key: String, value: ByteArray) {
        prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply()
    }

    override suspend fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override suspend fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
