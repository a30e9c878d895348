/*
 * Logs a data store stream failure under the getFloatData label, then emits empty preferences so
 * collection continues without any keys.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.logFloatDataError(keyName: String, error: Throwable) {
    Log.e("DataStoreManager", "getFloatData key:$keyName, dataStore.data err:${error.message}", error)
    emit(emptyPreferences())
}
