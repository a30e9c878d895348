/*
 * Wraps HiSPUtil key-value storage and keeps an index under "all_offline_file_name" that names the
 * keys written by saveSupportLanguages. saveSupportLanguages appends a key to that index and
 * stores that key's language list. getAllSupport reads the index back and loads each named list
 * into a map. clearSupportLanguages removes only the index, so each list stays stored under its
 * own key. Stored empty strings read back as null.
 */
package com.fenrivio.tools

import android.content.Context
import com.lormetia.lib.base.utils.HiSPUtil

class SPUtil {

    companion object {
        @JvmField
        val instance = SPUtil()
    }

    // "all_offline_file_name" holds a comma-separated list of keys, each storing a comma-separated list of languages.
    suspend fun getAllSupport(context: Context): Map<String, List<String>> {
        // An absent or empty index returns an empty map before any per-key reads.
        val names = HiSPUtil.instance.getStringSuspend("all_offline_file_name", "")?.ifEmpty { null }
        if (names == null) return emptyMap()
        val nameList = names.split(",")
        // A listed key with no stored value maps to an empty list.
        return nameList
            .fold(mutableMapOf<String, String?>()) { acc, name ->
                acc[name] = HiSPUtil.instance.getStringSuspend(name, "")?.ifEmpty { null }
                acc
            }.map { entry ->
                entry.key to entry.value.orEmpty()
                    .split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
            }.toMap()
    }

    suspend fun getString(context: Context, key: String): String? {
        return HiSPUtil.instance.getStringSuspend(key, "")?.ifEmpty { null }
    }

    suspend fun getInt(context: Context, key: String): Int {
        // An absent key reads as 1, not 0.
        return HiSPUtil.instance.getIntSuspend(key, 1)
    }

    fun clearSupportLanguages(context: Context) {
        HiSPUtil.instance.remove("all_offline_file_name")
    }

    fun putString(context: Context, key: String?, value: String?) {
        // A null key or value is ignored, and any value already stored is kept.
        if (key == null || value == null) {
            return
        }
        HiSPUtil.instance.putString(key, value)
    }

    fun putInt(context: Context, key: String?, value: Int?) {
        if (key == null || value == null) {
            return
        }
        HiSPUtil.instance.putInt(key, value)
    }

    suspend fun saveSupportLanguages(context: Context, key: String, list: List<String>) {
        val names = HiSPUtil.instance.getStringSuspend("all_offline_file_name", "")?.ifEmpty { null }
        if (names.isNullOrEmpty()) {
            HiSPUtil.instance.putString("all_offline_file_name", key)
        } else {
            // The key is appended even if it is already listed, so the index can repeat it.
            // getAllSupport's map then keeps one entry for it, and the list stored below
            // overwrites the earlier one.
            HiSPUtil.instance.putString("all_offline_file_name", "$names,$key")
        }
        HiSPUtil.instance.putString(key, list.joinToString(","))
    }
}
