/*
 * Turns a stream of Preferences snapshots into a stream of nullable Strings for one key by routing
 * each collection through a StringDataFlowCollector.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String>,
    private val defaultValue: String?,
    private val keyName: String
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // A fresh collector is created per collect call, so each subscriber maps upstream
        // independently.
        upstream.collect(StringDataFlowCollector(collector, key, defaultValue, keyName))
    }
}
