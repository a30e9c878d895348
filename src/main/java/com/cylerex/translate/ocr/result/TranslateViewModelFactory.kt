/*
 * Returns a new TranslateViewModel for every requested class; the fragment's viewModels delegate
 * uses it.
 */
package com.cylerex.translate.ocr.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TranslateViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TranslateViewModel() as T
    }
}
