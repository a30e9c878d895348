/*
 * Fills the model's categories with scenes. When nothing is stored yet, it raises the pending
 * flag, refreshes scenes for the device language and "en", reloads, clears the flag and then
 * posts. Otherwise it posts the stored list at once and refreshes afterwards without posting
 * again.
 */
package com.lormetia.translate.ui.study

import android.content.Context
import com.lormetia.translate.lockscreen.learn.getCategoriesWithScenes
import com.lormetia.translate.lockscreen.learn.refreshLearnScene
import unnamed.Event
import unnamed.updateValue
import java.util.Locale

suspend fun loadSceneList(context: Context, model: TabStudyViewModel) {
    var sceneList = getCategoriesWithScenes(context)
    if (sceneList.isEmpty()) {
        model.accessPendingAction().updateValue(Event(true))
        refreshLearnScene(context, Locale.getDefault().language, "en")
        sceneList = getCategoriesWithScenes(context)
        model.accessPendingAction().updateValue(Event(false))
        model.accessCategories().updateValue(sceneList)
    } else {
        model.accessCategories().updateValue(sceneList)
        refreshLearnScene(context, Locale.getDefault().language, "en")
    }
}
