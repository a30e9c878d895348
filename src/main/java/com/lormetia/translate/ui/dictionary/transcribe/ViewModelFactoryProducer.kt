/*
 * Supplies the activity's default ViewModelProvider.Factory, for code that wants a factory
 * producer function.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
