/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it from the activity again on
 * every call.
 */
package com.lormetia.translate.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryGetter13(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
