/*
 * Maps each preferences snapshot from the upstream flow to whether the key name is present,
 * checking it as a boolean, int, string, long, float and string-set key in turn. Every upstream
 * emission yields exactly one Boolean, and nothing runs until a collector subscribes.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContainsKeyFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The chain of || stops at the first typed key found. For example, a name stored only as
        // an Int makes the boolean check false and the int check true, so true is emitted.
        upstream.collect { preferences ->
            collector.emit(
                preferences.contains(booleanPreferencesKey(key)) ||
                    preferences.contains(intPreferencesKey(key)) ||
                    preferences.contains(stringPreferencesKey(key)) ||
                    preferences.contains(longPreferencesKey(key)) ||
                    preferences.contains(floatPreferencesKey(key)) ||
                    preferences.contains(stringSetPreferencesKey(key))
            )
        }
    }
}
