/*
 * Restores the current model id based on whether the user is a subscriber.
 */
package com.lormetia.translate.ui.dictionary

import com.lormetia.translate.app.TranslateModelHelper

internal suspend fun initViewSubscriptionCoroutine(isSubscriptionUser: Boolean) {
    TranslateModelHelper.restoreCurrentModelId(isSubscriptionUser);
}
