/*
 * After a 300 ms pause, reads both face-to-face language tabs, passes them to asyncLanguages when
 * the application context exists, then clears the first-speaker flag.
 */
package com.lormetia.translate.ui.dictionary.face2face

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import kotlinx.coroutines.delay

class SetLanguageLayoutAction(private val activity: Face2faceActivity) {
    suspend fun run() {
        delay(300)
        val lanTab1 = getFace2FaceFirstLanTab(activity)
        val lanTab2 = getFace2FaceSecondLanTab(activity)
        // If either tab is missing, the method returns early and the flag stays as it was.
        if (lanTab1 == null || lanTab2 == null) return
        val context = activity.applicationContext
        if (context != null) {
            asyncLanguages(context, lanTab1, lanTab2)
        }
        activity.converseViewModel?.isSpeakingFirst = false
    }
}
