/*
 * Forwards to the activity's mRatingPopupCase.tryShowPopupOnFavorite, passing the activity itself
 * as argument.
 */
package com.lormetia.translate.ui.dictionary

class RatingPopupLauncher(
    private val activity: DictionaryTranslateResultActivity
) {
    suspend fun launch() {
        activity.mRatingPopupCase.tryShowPopupOnFavorite(activity)
    }
}
