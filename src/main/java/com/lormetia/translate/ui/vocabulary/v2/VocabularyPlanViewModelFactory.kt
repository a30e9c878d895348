/*
 * Factory that creates a VocabularyPlanSettingViewModelV2 from the fragment's application,
 * whatever model class is requested.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.lifecycle.ViewModelProvider
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import androidx.lifecycle.ViewModel

class VocabularyPlanViewModelFactory(val fragment: VocabularyFragmentV2) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The fragment must be attached to an activity when create runs, otherwise the !! throws.
        return VocabularyPlanSettingViewModelV2(fragment.activity!!.application) as T
    }
}
