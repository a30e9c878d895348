/*
 * Turns a stream of Preferences snapshots into a stream of nullable Longs for one key by routing
 * each collection through a LongDataFlowCollector.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Long>,
    private val defaultValue: Long?,
    private val keyName: String
) : Flow<Long?> {

    override suspend fun collect(collector: FlowCollector<Long?>) {
        // A fresh collector is created per collect call, so each subscriber maps upstream
        // independently.
        upstream.collect(LongDataFlowCollector(collector, key, defaultValue, keyName))
    }
}
