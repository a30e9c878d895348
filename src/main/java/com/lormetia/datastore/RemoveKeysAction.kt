/*
 * Removes a stored preference by its name alone, without knowing its value type. It builds one
 * typed key for each supported type under that name and removes each key from the mutable
 * preferences passed to invoke.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

internal class RemoveKeysAction(
    private val key: String
) {
    // Clears each typed key that shares this name.
    operator fun invoke(preferences: MutablePreferences) {
        // Removing a key that holds no value leaves the preferences unchanged, so all six removals
        // can run whatever type was stored.
        preferences.remove(booleanPreferencesKey(key))
        preferences.remove(intPreferencesKey(key))
        preferences.remove(stringPreferencesKey(key))
        preferences.remove(longPreferencesKey(key))
        preferences.remove(floatPreferencesKey(key))
        preferences.remove(stringSetPreferencesKey(key))
    }
}
