/*
 * Turns each preferences snapshot from an upstream flow into the string set stored under one key,
 * then passes that set to a downstream collector.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class StringSetMapCollector(
    private val downstream: FlowCollector<Set<String>>,
    private val preferencesKey: Preferences.Key<Set<String>>,
    private val defaultValue: Set<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val result = try {
            // A missing key gives null, so the default is used: with no stored set and a default
            // of {"a"}, {"a"} is emitted.
            val result = value[preferencesKey] ?: defaultValue
            Log.i("DataStoreManager", "getStringSetData key:$key, defaultValue:$defaultValue, result:$result")
            result
        } catch (e: Exception) {
            Log.e("DataStoreManager", "getStringSetData key:$key, map err:${e.message}", e)
            defaultValue
        }
        // The emit sits outside the try, so exceptions thrown downstream propagate and are not
        // turned into the default.
        downstream.emit(result)
    }
}
