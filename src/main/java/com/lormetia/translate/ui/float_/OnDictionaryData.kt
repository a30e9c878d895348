/*
 * Forwards dictionary data, which may be null, unchanged to translateDone.
 */
package com.lormetia.translate.ui.float_

import com.lormetia.translate.ui.dictionary.info.DictionaryData

internal suspend fun OverlayTranslateFlutterActivity.onDictionaryData(data: DictionaryData?) {
    translateDone(data)
}
