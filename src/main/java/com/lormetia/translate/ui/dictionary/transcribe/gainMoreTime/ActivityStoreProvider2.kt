/*
 * Gives the activity's ViewModelStore whenever invoked, scoping any ViewModel created through it
 * to that activity.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
