/*
 * Returns the fragment's updateFirstLayout as a bound function reference that takes a Boolean.
 */
package com.lormetia.translate.ui.vocabulary.v2

internal fun updateFirstLayoutRef(fragment: VocabularyFragmentV2): (Boolean) -> Unit = fragment::updateFirstLayout
