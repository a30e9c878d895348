/*
 * Suspend callable that saves a non-empty string set under key in impl's DataStore, and removes
 * the key for null or empty sets.
 */
package com.lormetia.lib.base.utils

import com.lormetia.datastore.DataStoreManager

internal class HtSpImplEncode8(private val value: Set<String>?, private val impl: HtSpImpl, private val key: String) {
    suspend operator fun invoke() {
        if (value != null && value.isNotEmpty()) {
            DataStoreManager.getInstance(impl.dsName).saveStringSetData(key, value)
        } else {
            impl.removeKeySuspend(key)
        }
    }
}
