/*
 * Passes each message arriving on the given looper's thread to the view model's static
 * handleMessage, along with its owning model.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import android.os.Handler
import android.os.Looper
import android.os.Message

class MessageHandler constructor(looper: Looper, val model: VocabularyDoQuestionViewModel) : Handler(looper) {
    public override fun handleMessage(msg: Message) {
        VocabularyDoQuestionViewModel.handleMessage(model, msg)
    }
}
