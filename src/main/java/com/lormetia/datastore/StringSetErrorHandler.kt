/*
 * Handles a failed read of the preferences stream during a string-set lookup. The suspend invoke
 * logs the error with the key name, then emits empty preferences so that collection goes on.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

internal class StringSetErrorHandler(
    private val key: String
) {
    // Logs the read failure and falls back to empty preferences.
    suspend operator fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        Log.e("DataStoreManager", "getStringSetData key:$key, dataStore.data err:${e.message}", e)
        // A lookup in empty preferences returns null for every key.
        collector.emit(emptyPreferences())
    }
}
