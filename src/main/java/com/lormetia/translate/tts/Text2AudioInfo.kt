/*
 * Groups one task's synthesized audio, as bytes or a Uri, with its caption list, voice, length and
 * status.
 */
package com.lormetia.translate.tts

import android.net.Uri
import androidx.annotation.Keep

@Keep
data class Text2AudioInfo(
    var taskId: String? = "",
    var audioByte: ByteArray? = null,
    var audioUri: Uri? = null,
    var caption: List<word>? = mutableListOf(),
    var voice: String? = "",
    var audioLen: Long? = 0,
    var status: Int = 0
)
