/*
 * Fetches the learnable languages and posts them to the model's language list.
 */
package com.lormetia.translate.ui.study

import android.content.Context
import com.lormetia.translate.lockscreen.learn.getLearnLanguages
import unnamed.updateValue

suspend fun loadStudyLanguages(model: TabStudyViewModel, context: Context) {
    model.accessLanguageList().updateValue(getLearnLanguages(context))
}
