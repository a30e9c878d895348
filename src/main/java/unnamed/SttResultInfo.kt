/*
 * Holds one speech-to-text result: a task id, a sentence id that defaults to -1, and a mutable
 * list of AudioToTextInfo entries.
 */
package unnamed

import com.lormetia.translate.global.asr.AudioToTextInfo

import java.util.LinkedList

data class SttResultInfo(val taskId:String = "",
                                  var sentenceId: Long = -1,
                                  val result: MutableList<AudioToTextInfo> = LinkedList()) {
    override fun toString(): String {
        return "STTResultInfo(taskId=$taskId, sentenceId=$sentenceId, result=$result)"
    }
}
