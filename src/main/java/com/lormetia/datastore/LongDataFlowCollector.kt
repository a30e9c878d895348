/*
 * Maps each Preferences snapshot to the Long stored under one key, using the default when it is
 * absent; if the stored value fails the cast, it re-reads the same name as an Int key and widens
 * it.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class LongDataFlowCollector(
    private val downstream: FlowCollector<Long?>,
    private val key: Preferences.Key<Long>,
    private val defaultValue: Long?,
    private val keyName: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val result = try {
            val mapped = value[key] ?: defaultValue
            Log.i("DataStoreManager", "getLongData key:${keyName}, defaultValue:${defaultValue}, result:${mapped}")
            mapped
        } catch (e: ClassCastException) {
            // Fall back to reading the same key as an Int
            try {
                // The Int key is built from keyName, so this retry only finds the value when
                // keyName matches the name of key.
                val intValue = value[intPreferencesKey(keyName)]
                // For example, a stored Int 42 becomes 42L, while a missing value gives
                // defaultValue.
                val mapped = intValue?.toLong() ?: defaultValue
                Log.i("DataStoreManager", "getLongData key:${keyName}, defaultValue:${defaultValue}, result:${mapped}")
                mapped
            } catch (castErr: Exception) {
                // Reached when the Int read also fails, leaving the default as the result.
                Log.e("DataStoreManager", "getLongData key:${keyName}, map ClassCastException err:${castErr.message}", castErr)
                defaultValue
            }
        } catch (e: Exception) {
            Log.e("DataStoreManager", "getLongData key:${keyName}, map err:${e.message}", e)
            defaultValue
        }
        // This call sits outside the try blocks, so a failure in the downstream collector
        // propagates instead of becoming the default.
        downstream.emit(result)
    }
}
