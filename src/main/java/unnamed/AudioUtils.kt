package unnamed

import kotlin.math.log10
import kotlin.math.sqrt

/** Measures on 16-bit mono PCM audio and on recognised text. */
object AudioUtils {
    /** A frame louder than this (in [calculateVolume]'s 0..100 scale) counts as voice. */
    private const val VOICE_LEVEL = 40

    /** Milliseconds of audio in [bytes] bytes of 16-bit mono PCM at [sampleRate]. */
    @JvmStatic
    fun bytesToMs(bytes: Long, sampleRate: Int): Long =
        if (sampleRate <= 0) 0L else bytes * 1000L / (sampleRate * 2L)

    /**
     * Words in [text]: each character for languages written without spaces (Chinese, Japanese,
     * Korean, Thai), else the runs between whitespace.
     */
    @JvmStatic
    fun wordCount(language: String?, text: String?): Int {
        if (text.isNullOrBlank()) return 0
        val lang = language?.lowercase()?.substringBefore('-')?.substringBefore('_')
        return if (lang in setOf("zh", "ja", "ko", "th")) {
            text.count { !it.isWhitespace() }
        } else {
            text.trim().split(Regex("\\s+")).size
        }
    }

    /** The loudness of the first [size] bytes, 0 (silence) to 100, from their RMS level. */
    @JvmStatic
    fun calculateVolume(size: Int, data: ByteArray, bigEndian: Boolean): Int {
        val samples = size.coerceAtMost(data.size) / 2
        if (samples == 0) return 0
        var sum = 0.0
        for (i in 0 until samples) {
            val lo = data[2 * i + if (bigEndian) 1 else 0].toInt() and 0xFF
            val hi = data[2 * i + if (bigEndian) 0 else 1].toInt()
            val sample = (hi shl 8) or lo
            sum += sample.toDouble() * sample
        }
        val rms = sqrt(sum / samples)
        if (rms < 1.0) return 0
        // 20*log10(rms) spans 0..~90 dB for 16-bit samples.
        return (20 * log10(rms) * 100 / 90.3).toInt().coerceIn(0, 100)
    }

    @JvmStatic
    fun isVoice(data: ByteArray, size: Int, bigEndian: Boolean): Boolean =
        calculateVolume(size, data, bigEndian) >= VOICE_LEVEL
}
