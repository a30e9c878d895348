/*
 * Returns the fragment it was constructed with every time it is invoked.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.fragment.app.Fragment

public class VocabularyFragmentV2FragmentProducer6(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return this.thisViewModels
    }
}
