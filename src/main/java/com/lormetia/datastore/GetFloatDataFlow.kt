/*
 * Maps each upstream preferences snapshot to the Float stored under one key, or to defaultValue
 * when the key is absent. Any exception while reading is logged and replaced by the default, with
 * no retry under another type, so one value goes downstream per snapshot.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetFloatDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Float>,
    private val defaultValue: Float?,
    private val keyName: String
) : Flow<Float?> {
    override suspend fun collect(collector: FlowCollector<Float?>) {
        upstream.collect { preferences ->
            val value = try {
                val result = preferences[key] ?: defaultValue
                Log.i("DataStoreManager", "getFloatData key:$keyName, defaultValue:$defaultValue, result:$result")
                result
            } catch (e: Exception) {
                Log.e("DataStoreManager", "getFloatData key:$keyName, map err:${e.message}", e)
                defaultValue
            }
            collector.emit(value)
        }
    }
}
