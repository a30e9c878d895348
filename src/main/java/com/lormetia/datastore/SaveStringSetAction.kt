/*
 * Writes one set of strings under a fixed typed key into the mutable preferences given to invoke,
 * replacing any set already there.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveStringSetAction(
    private val preferencesKey: Preferences.Key<Set<String>>,
    private val value: Set<String>
) {
    operator fun invoke(preferences: MutablePreferences) {
        preferences[preferencesKey] = value
    }
}
