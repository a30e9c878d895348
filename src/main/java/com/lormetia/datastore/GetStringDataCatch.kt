/*
 * Logs a failed preferences read for a String key and emits empty preferences, so the flow keeps
 * going and any key lookup there yields null.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<in Preferences>.getStringDataCatch(key: String, e: Throwable) {
    Log.e("DataStoreManager", "getStringData key:${key}, dataStore.data err:${e.message}", e)
    emit(emptyPreferences())
}
