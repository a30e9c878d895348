/*
 * Speaks the model's word aloud in English through impl, and does nothing when impl is null.
 */
package com.lormetia.translate.lockscreen

import java.util.Locale
import unnamed.LockScreenModel

internal suspend fun LockScreenViewModel.speakLockScreenWord(
    impl: AppDatabaseInterface?,
    lockScreenModel: LockScreenModel
) {
    impl?.speak(application, lockScreenModel.table.word, Locale.ENGLISH)
}
