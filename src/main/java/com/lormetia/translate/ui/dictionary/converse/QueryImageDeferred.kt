/*
 * Exposes queryImageData as a suspend extension and passes its result through, including null.
 */
package com.lormetia.translate.ui.dictionary.converse

import android.content.Context
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory

internal suspend fun ConverseViewModel.queryImageDeferred(context: Context): CameraTranslateHistory? {
    return queryImageData(context)
}
