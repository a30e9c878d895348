package com.lormetia.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.ud

internal class RemoveKeysAction(
    private val key: String
) {
    // Clears each typed key that shares this name.
    operator fun invoke(preferences: MutablePreferences) {
        preferences.remove(ud.ug(key))
        preferences.remove(ud.ue(key))
        preferences.remove(ud.ua(key))
        preferences.remove(ud.ud(key))
        preferences.remove(ud.uf(key))
        preferences.remove(ud.uh(key))
    }
}
