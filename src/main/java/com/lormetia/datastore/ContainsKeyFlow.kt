package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import unnamed.DataFlow
import unnamed.FlowCollector

/**
 * Emits true when the key exists under any of six typed keys, so a value stored with any of these
 * types counts.
 */
internal class ContainsKeyFlow(
    private val upstream: DataFlow<Preferences>,
    private val key: String
) : DataFlow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // One emission per upstream snapshot, including repeats of the same answer.
        upstream.collect { preferences ->
            collector.emit(
                preferences.contains(PreferencesKeys.ug(key)) ||
                    preferences.contains(PreferencesKeys.ue(key)) ||
                    preferences.contains(PreferencesKeys.ua(key)) ||
                    preferences.contains(PreferencesKeys.ud(key)) ||
                    preferences.contains(PreferencesKeys.uf(key)) ||
                    preferences.contains(PreferencesKeys.uh(key))
            )
        }
    }
}
