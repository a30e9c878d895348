/*
 * Logs a failure of the data store stream for a boolean lookup, then emits empty preferences in
 * its place, so readers see no keys.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.logBooleanDataError(keyName: String, error: Throwable) {
    Log.e("DataStoreManager", "getBooleanData key:$keyName, dataStore.data err:${error.message}", error)
    emit(emptyPreferences())
}
