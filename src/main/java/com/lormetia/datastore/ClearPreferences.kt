/*
 * Removes every entry from the given mutable preferences, leaving it empty.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearPreferences(preferences: MutablePreferences) {
    preferences.clear()
}
