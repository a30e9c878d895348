/*
 * Data holder for three nullable lists of language strings: supported, downloaded and pending.
 */
package com.fenrivio.endspeech2text.bean

import androidx.annotation.Keep

@Keep
data class GmsOfflineLanguageBean(
    var supportList: List<String>?,
    var downloadList: List<String>?,
    var pendingList: List<String>?,
)
