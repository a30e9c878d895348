/*
 * A cold flow of string sets. Each collect starts a fresh collection of the upstream preferences
 * flow and wraps the caller's collector in a StringSetMapCollector.
 */
package com.lormetia.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringSetMapFlow(
    private val upstream: Flow<Preferences>,
    private val preferencesKey: Preferences.Key<Set<String>>,
    private val defaultValue: Set<String>,
    private val key: String
) : Flow<Set<String>> {
    /**
     * Nothing is read until collect is called.
     */
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(StringSetMapCollector(collector, preferencesKey, defaultValue, key))
    }
}
