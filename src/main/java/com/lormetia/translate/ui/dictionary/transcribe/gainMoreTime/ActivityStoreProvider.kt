/*
 * Returns the activity's ViewModelStore on each call, so ViewModels obtained through it live in
 * that activity's store.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
