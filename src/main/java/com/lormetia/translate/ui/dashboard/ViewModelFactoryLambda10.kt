/*
 * Returns the activity's default ViewModelProvider.Factory on every call, as a no-argument
 * factory-producing function.
 */
package com.lormetia.translate.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda10(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
