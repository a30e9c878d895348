package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import unnamed.fb4
import unnamed.gb4

/**
 * Each Preferences value from upstream reaches the collector as one Int? read from key.
 */
internal class IntDataFlow(
    private val upstream: fb4<Preferences>,
    private val key: Preferences.Key<Int>,
    private val defaultValue: Int?,
    private val keyName: String
) : fb4<Int?> {

    override suspend fun collect(collector: gb4<Int?>) {
        upstream.collect(IntDataFlowCollector(collector, key, defaultValue, keyName))
    }
}
