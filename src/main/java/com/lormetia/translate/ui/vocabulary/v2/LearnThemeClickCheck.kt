/*
 * Sends the theme to the view model's pre-click check, passing the activity, or the context when
 * the activity is null.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.lormetia.translate.ui.vocabulary.bean.LearnTheme

internal suspend fun VocabularyFragmentV2.checkThemeBeforeClick(learnTheme: LearnTheme) { mVocabularyViewModelV2.invokeCheckThemeBeforeClick(activity ?: context, learnTheme) }
