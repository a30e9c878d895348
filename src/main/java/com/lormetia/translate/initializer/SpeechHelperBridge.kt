/*
 * Adapts EndSpeech2TextHelper to the SpeechHelper interface, so registry users can check offline
 * recognition, list models, build the language-manager intent and close its activity.
 */
package com.lormetia.translate.initializer

import android.content.Context
import android.content.Intent
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.lormetia.translate.App
import com.lormetia.translate.global.asr.SpeechState
import unnamed.SpeechHelper

/**
 * Each call reads from EndSpeech2TextHelper using the App held here, except createSpeechIntent,
 * which uses the caller's context.
 */
class SpeechHelperBridge(private val app: App) : SpeechHelper {

    /**
     * Availability reflects whether offline recognition is available for this App.
     */
    override fun isAvailable() = EndSpeech2TextHelper.isOfflineAsrAvailable(app)

    /**
     * The language list is the helper's refreshed model list.
     */
    override fun getSupportedLanguages() =
        EndSpeech2TextHelper.getModelListRefreshed(app)

    override fun createSpeechIntent(
        context: Context,
        language: String?,
        title: String,
        subtitle: String,
        selectFrom: SpeechState
    ): Intent =
        EndSpeech2TextHelper.buildLanguageManagerIntent(
            context,
            language,
            title,
            subtitle,
            selectFrom
        )

    /**
     * Releasing finishes the language activity opened through createSpeechIntent.
     */
    override fun release() {
        EndSpeech2TextHelper.finishLanguageActivity()
    }
}
