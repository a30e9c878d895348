/*
 * Hands out the activity's default ViewModelProvider.Factory, reading it from the activity on
 * every invocation instead of caching it.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
