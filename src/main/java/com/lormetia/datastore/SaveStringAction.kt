/*
 * Writes one string under a fixed typed key into the mutable preferences given to invoke,
 * replacing any earlier value.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveStringAction(
    private val preferencesKey: Preferences.Key<String>,
    private val value: String
) {
    operator fun invoke(preferences: MutablePreferences) {
        preferences[preferencesKey] = value
    }
}
