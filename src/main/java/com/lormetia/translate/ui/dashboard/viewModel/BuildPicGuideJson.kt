/*
 * Produces one canned JSON message of an image-translation reply for an
 * IntelligenceAgentViewModel, chosen by index. Nine strings are localized into the target language
 * and placed both into a ten-line markdown text and into a fixed list of annotations with source
 * words, colors and box corners. Indexes below 9 yield a "chat.stream" message holding one line of
 * that text, and any higher index yields a "chat.done" message with the whole text. Only index 0
 * also carries the annotations.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import android.app.Application
import com.cylerex.overlay.language.getTargetLanguage
import unnamed.FileTranslateUtils
import unnamed.StringUtils2
import com.lormetia.translate.ui.tool.logText
import com.lormetia.translatf.R

/**
 * Callers step index upward from 0; a negative index makes the textSplits lookup throw, and
 * nativePath becomes the image file's nativePath field.
 */
suspend fun IntelligenceAgentViewModel.buildPicGuideJson(nativePath: String, index: Int): String {
    ("nativePath====" + nativePath).logText()
    val context = getApplication<Application>()
    // One language code serves all nine lookups, so the text and the annotations use the same
    // translations.
    val code = getTargetLanguage(context)
    val t1 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_1, code)
    val t2 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_2, code)
    val t3 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_3, code)
    val t4 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_4, code)
    val t5 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_5, code)
    val t6 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_6, code)
    val t7 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_7, code)
    val t8 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_8, code)
    val t9 = FileTranslateUtils.getLocalizedString(context, R.string.pic_text_9, code)
    // trimIndent strips the shared leading spaces, leaving the heading at position 0 and the nine
    // items at positions 1 to 9.
    val text = """
        The above are the details of the image object translation.
        - **WINE**: ${t1}
        - **Prosecco**: ${t2}
        - **Chardonnay**: ${t3}
        - **Pinot Grigio**: ${t4}
        - **Carbenet Blend**: ${t5}
        - **Rose of Sangiovese**: ${t6}
        - **Chianti Classico**: ${t7}
        - **CASTELLO**: ${t8}
        - **Restauranle Ilaliano**: ${t9}
    """.trimIndent()
    val textSplits = StringUtils2.splitLines(text)
    // Index 0 sends the heading and index 8 the CASTELLO line, while index 9 and above send the
    // whole text, so the last item reaches the client only in the closing message.
    val str = if (index < 9) "${textSplits[index]}\n" else text
    "index===${index}---------text===========${str}".logText()
    // Only the first chunk carries the text annotations
    val textAnnotations = if (index == 0) {
        """[{"locale":"","description":"WINE","translation":"${t1}","degree":-0.345,"textColor":[86,84,81],"textColorHex":"#565451","boundingPoly":{"vertices":[{"x":451,"y":485},{"x":617,"y":484},{"x":617,"y":521},{"x":451,"y":522}]}},{"locale":"","description":"Prosecco","translation":"${t2}","degree":0.562,"textColor":[165,63,58],"textColorHex":"#A53F3A","boundingPoly":{"vertices":[{"x":215,"y":581},{"x":419,"y":583},{"x":419,"y":611},{"x":215,"y":609}]}},{"locale":"","description":"Chardonnay","translation":"${t3}","degree":1.642,"textColor":[166,55,51],"textColorHex":"#A63733","boundingPoly":{"vertices":[{"x":216,"y":647},{"x":495,"y":655},{"x":494,"y":688},{"x":215,"y":680}]}},{"locale":"","description":"Pinot Grigio","translation":"${t4}","degree":1.388,"textColor":[168,61,55],"textColorHex":"#A83D37","boundingPoly":{"vertices":[{"x":216,"y":715},{"x":505,"y":722},{"x":504,"y":760},{"x":215,"y":753}]}},{"locale":"","description":"Carbenet Blend","translation":"${t5}","degree":0,"textColor":[169,63,58],"textColorHex":"#A93F3A","boundingPoly":{"vertices":[{"x":215,"y":791},{"x":574,"y":791},{"x":574,"y":822},{"x":215,"y":822}]}},{"locale":"","description":"Rose of Sangiovese","translation":"${t6}","degree":0.638,"textColor":[166,59,56],"textColorHex":"#A63B38","boundingPoly":{"vertices":[{"x":216,"y":861},{"x":665,"y":866},{"x":665,"y":902},{"x":216,"y":897}]}},{"locale":"","description":"Chianti Classico","translation":"${t7}","degree":0,"textColor":[167,56,52],"textColorHex":"#A73834","boundingPoly":{"vertices":[{"x":215,"y":935},{"x":598,"y":935},{"x":598,"y":965},{"x":215,"y":965}]}},{"locale":"","description":"CASTELLO","translation":"${t8}","degree":0,"textColor":[193,39,43],"textColorHex":"#C1272B","boundingPoly":{"vertices":[{"x":354,"y":1458},{"x":725,"y":1458},{"x":725,"y":1501},{"x":354,"y":1501}]}},{"locale":"","description":"Restauranle Ilaliano","translation":"${t9}","degree":0,"textColor":[174,63,59],"textColorHex":"#AE3F3B","boundingPoly":{"vertices":[{"x":397,"y":1523},{"x":685,"y":1523},{"x":685,"y":1539},{"x":397,"y":1539}]}}]"""
    } else {
        // Interpolated into the template below, null becomes the JSON literal null for every
        // message after the first.
        null
    }
    // The header name uses the same index < 9 test as str, so a stream message carries one line
    // and the done message carries the full text; the language pair, scene, task id and
    // conversation id are fixed.
    return """{ "header": { "name": "${if (index < 9) "chat.stream" else "chat.done"}", "task_id": "ht@123456789000000", "role": "assistant", "conversation_id": "ht@a0461ea1-bf5f-4dc6-8eb3-01e4eb47eba6" }, "payload": { "from": "en", "to": "zh", "scene": 410, "text": "$str", "files": [ { "type": "image", "nativePath": "$nativePath", "url": "", "textAnnotations": $textAnnotations } ] } }"""
}
