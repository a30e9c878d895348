/*
 * Suspending extension that hands the given intent to the fragment's planLauncher through
 * launchSafely.
 */
package com.lormetia.translate.ui.vocabulary.v2

import android.content.Intent
import com.lormetia.lib.base.activity.launchSafely

internal suspend fun VocabularyFragmentV2.addShortCut(intent: Intent) { planLauncher.launchSafely(intent) }
