/*
 * Records both language codes as a recent pair on mIslandCase; if either is null, nothing is
 * recorded.
 */
package com.lormetia.translate.ui.dictionary.speech2text

fun Speech2TextActivity.applyLanguages(inputFirstLangCode: String?, inputSecondLangCode: String?) {
    if (inputFirstLangCode != null && inputSecondLangCode != null) {
        mIslandCase.addRecentLanguages(inputFirstLangCode, inputSecondLangCode)
    }
}
