/*
 * When a stored record exists, clears its uri and writes it back to the history table; a null
 * record is ignored.
 */
package com.fenrivio.tts

import android.app.Application
import com.fenrivio.text2speech.datasource.TTSDataBase
import com.fenrivio.text2speech.datasource.TtsTransformHistory

internal suspend fun onCatchReadException(
    storedInfo: TtsTransformHistory?,
    application: Application
) {
    if (storedInfo != null) {
        val context = application.applicationContext
        val dao = TTSDataBase.provider.getDatabase(context).transformHistoryDao()
        storedInfo.uri = ""
        dao.upsert(storedInfo)
    }
}
