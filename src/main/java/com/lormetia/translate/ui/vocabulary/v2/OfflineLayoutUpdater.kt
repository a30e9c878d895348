package com.lormetia.translate.ui.vocabulary.v2

/**
 * Refreshes the fragment's offline and handbook layout.
 */
internal class OfflineLayoutUpdater(
    private val fragment: VocabularyFragmentV2,
) {
    /**
     * Delegates straight to the fragment; no state is kept here.
     */
    fun run() {
        fragment.updateOfflineAndHandBookLayout()
    }
}
