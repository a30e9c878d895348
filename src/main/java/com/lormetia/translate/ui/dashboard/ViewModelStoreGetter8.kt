/*
 * Returns the activity's ViewModelStore on each call, so view models are kept per activity.
 */
package com.lormetia.translate.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter8(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
