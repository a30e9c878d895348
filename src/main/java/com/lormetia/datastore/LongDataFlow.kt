package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import unnamed.fb4
import unnamed.gb4

/**
 * Each Preferences value from upstream reaches the collector as one Long? read from key.
 */
internal class LongDataFlow(
    private val upstream: fb4<Preferences>,
    private val key: Preferences.Key<Long>,
    private val defaultValue: Long?,
    private val keyName: String
) : fb4<Long?> {

    override suspend fun collect(collector: gb4<Long?>) {
        upstream.collect(LongDataFlowCollector(collector, key, defaultValue, keyName))
    }
}
