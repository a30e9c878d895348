package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import unnamed.fb4
import unnamed.gb4

/**
 * Each Preferences value from upstream reaches the collector as one String? read from key.
 */
internal class StringDataFlow(
    private val upstream: fb4<Preferences>,
    private val key: Preferences.Key<String>,
    private val defaultValue: String?,
    private val keyName: String
) : fb4<String?> {

    override suspend fun collect(collector: gb4<String?>) {
        upstream.collect(StringDataFlowCollector(collector, key, defaultValue, keyName))
    }
}
