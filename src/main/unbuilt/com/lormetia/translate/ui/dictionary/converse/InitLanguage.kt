/*
 * Posts the two language tab values read from the app into mutableSearchText and listItems;
 * postValue allows the call off the main thread.
 */
package com.lormetia.translate.ui.dictionary.converse

import com.cylerex.translate.lib.middle.language.getTabGptFirstLanTab
import com.cylerex.translate.lib.middle.language.getTabGptSecondLanTab
import com.lormetia.translate.App

internal suspend fun ConverseViewModel.initLanguage(app: App) {
    mutableSearchText.postValue(getTabGptFirstLanTab(app))
    listItems.postValue(getTabGptSecondLanTab(app))
}
