/*
 * Turns a stream of Preferences snapshots into a stream of nullable Ints for one key by routing
 * each collection through an IntDataFlowCollector.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Int>,
    private val defaultValue: Int?,
    private val keyName: String
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        // A fresh collector is created per collect call, so each subscriber maps upstream
        // independently.
        upstream.collect(IntDataFlowCollector(collector, key, defaultValue, keyName))
    }
}
