/*
 * Maps each incoming Preferences snapshot to the Int stored under one key, substituting the
 * default when the key is absent, and forwards the result downstream.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IntDataFlowCollector(
    private val downstream: FlowCollector<Int?>,
    private val key: Preferences.Key<Int>,
    private val defaultValue: Int?,
    private val keyName: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val result = try {
            val mapped = value[key] ?: defaultValue
            Log.i("DataStoreManager", "getIntData key:${keyName}, defaultValue:${defaultValue}, result:${mapped}")
            mapped
        } catch (e: Exception) {
            Log.e("DataStoreManager", "getIntData key:${keyName}, map err:${e.message}", e)
            defaultValue
        }
        // This call sits outside the try, so a failure in the downstream collector propagates
        // rather than being replaced by the default.
        downstream.emit(result)
    }
}
