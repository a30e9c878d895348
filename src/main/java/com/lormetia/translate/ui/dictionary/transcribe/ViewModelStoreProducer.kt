/*
 * Supplies the activity's own ViewModelStore as a producer function.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
