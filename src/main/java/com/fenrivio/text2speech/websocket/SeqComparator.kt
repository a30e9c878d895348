/*
 * Orders elements by ascending VoiceData seq; every element must be a VoiceData.
 */
package com.fenrivio.text2speech.websocket

import com.fenrivio.text2speech.websocket.bean.VoiceData
import java.util.Comparator

class SeqComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as VoiceData).seq, (b as VoiceData).seq)
    }
}
