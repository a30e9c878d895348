/*
 * Opens the grammar screen for non-null result text, passing the text under the "grammar_source"
 * extra.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Intent
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.ui.dictionary.transcribe.grammar.GrammarActivity

fun TranscribeActivity.openGrammar(resultText: String?) {
    resultText?.let {
        val intent = Intent(this, GrammarActivity::class.java)
        intent.putExtra("grammar_source", resultText)
        startActivitySafely(intent)
    }
}
