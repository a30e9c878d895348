/*
 * Turns each upstream preferences snapshot into a nullable Boolean for one key, falling back to
 * defaultValue when the key is absent or unreadable. A ClassCastException from the typed read
 * triggers a second read of the same name as an Int, mapped 1 to true, 0 to false and anything
 * else to the default. Each outcome is logged, and exactly one value is emitted per snapshot.
 */
package com.lormetia.datastore

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetBooleanDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>,
    private val defaultValue: Boolean?,
    private val keyName: String
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect { preferences ->
            val value = try {
                // A missing key gives defaultValue, which may itself be null.
                val result = preferences[key] ?: defaultValue
                Log.i("DataStoreManager", "getBooleanData key:$keyName, defaultValue:$defaultValue, result:$result")
                result
            } catch (_: ClassCastException) {
                try {
                    // The value may have been stored as an Int: 1 means true, 0 means false
                    val result = when (preferences[intPreferencesKey(keyName)]) {
                        1 -> true
                        0 -> false
                        else -> defaultValue
                    }
                    Log.i("DataStoreManager", "getBooleanData key:$keyName, defaultValue:$defaultValue, result:$result")
                    result
                } catch (e: Exception) {
                    Log.e("DataStoreManager", "getBooleanData key:$keyName, map ClassCastException err:${e.message}", e)
                    defaultValue
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("DataStoreManager", "getBooleanData key:$keyName, map err:${e.message}", e)
                defaultValue
            }
            // Emission sits outside the try blocks, so an exception thrown by the downstream
            // collector is not turned into the default.
            collector.emit(value)
        }
    }
}
