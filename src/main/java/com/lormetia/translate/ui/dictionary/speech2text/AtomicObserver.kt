/*
 * Forwards each content change notification to the activity's island case with the application
 * context, after logging whether the change was self-triggered; callbacks go through the given
 * handler when one is passed.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.database.ContentObserver
import unnamed.Logger2
import unnamed.WeakHandler

class AtomicObserver(
    val activity: Speech2TextActivity,
    handler: WeakHandler?
): ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        Logger2.log("Speech2TextActivity", "atomicObserver:$selfChange")
        activity.mIslandCase.onIslandSwitchChange(activity.applicationContext)
    }
}
