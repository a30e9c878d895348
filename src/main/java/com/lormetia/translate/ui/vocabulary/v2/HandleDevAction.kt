/*
 * Returns the fragment's handleDev as a bound no-argument function reference.
 */
package com.lormetia.translate.ui.vocabulary.v2

internal fun handleDevRef(fragment: VocabularyFragmentV2): () -> Unit = fragment::handleDev
