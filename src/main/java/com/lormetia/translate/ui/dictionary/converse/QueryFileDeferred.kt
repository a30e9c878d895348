/*
 * Exposes queryFileData as a suspend extension and passes its result through, including null.
 */
package com.lormetia.translate.ui.dictionary.converse

import android.content.Context
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

internal suspend fun ConverseViewModel.queryFileDeferred(context: Context): FileTranslateHistory? {
    return queryFileData(context)
}
