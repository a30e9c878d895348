/*
 * Writes one boolean under a fixed typed key into the mutable preferences given to invoke,
 * replacing any value already there.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveBooleanAction(
    private val preferencesKey: Preferences.Key<Boolean>,
    private val value: Boolean
) {
    operator fun invoke(preferences: MutablePreferences) {
        preferences[preferencesKey] = value
    }
}
