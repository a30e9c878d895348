/*
 * Writes one int under a fixed typed key into the mutable preferences given to invoke, replacing
 * any earlier value.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveIntAction(
    private val preferencesKey: Preferences.Key<Int>,
    private val value: Int
) {
    operator fun invoke(preferences: MutablePreferences) {
        preferences[preferencesKey] = value
    }
}
