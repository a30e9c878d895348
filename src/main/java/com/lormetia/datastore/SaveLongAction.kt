/*
 * Writes one long under a fixed typed key into the mutable preferences given to invoke, replacing
 * any earlier value.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveLongAction(
    private val preferencesKey: Preferences.Key<Long>,
    private val value: Long
) {
    operator fun invoke(preferences: MutablePreferences) {
        preferences[preferencesKey] = value
    }
}
