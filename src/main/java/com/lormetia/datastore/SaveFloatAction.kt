/*
 * Writes one float under a fixed typed key into the mutable preferences given to invoke, replacing
 * any earlier value.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SaveFloatAction(
    private val preferencesKey: Preferences.Key<Float>,
    private val value: Float
) {
    operator fun invoke(preferences: MutablePreferences) {
        preferences[preferencesKey] = value
    }
}
