/*
 * dataSize is the only state carried from write to finish. The header holds placeholders until
 * finish runs, and finish leaves the file open, so close must follow it.
 */
package unnamed

import java.io.File
import java.io.RandomAccessFile

/**
 * Writes 16-bit PCM into a WAV file: open() leaves room for the header, write() appends samples,
 * finish() writes the header with the final sizes, close() releases the file.
 */
class WavWriter(private val file: File, private val sampleRate: Int, private val channels: Int) {
    private var out: RandomAccessFile? = null
    private var dataSize = 0L

    fun open() {
        file.parentFile?.mkdirs()
        out = RandomAccessFile(file, "rw").apply {
            setLength(0)
            // These 44 zero bytes hold the header's place, so samples start at offset 44.
            write(ByteArray(HEADER_SIZE))
        }
        dataSize = 0
    }

    fun write(buffer: ByteArray, offset: Int, length: Int) {
        val raf = out ?: throw IllegalStateException("WavWriter is not open")
        raf.write(buffer, offset, length)
        dataSize += length
    }

    fun finish() {
        val raf = out ?: throw IllegalStateException("WavWriter is not open")
        // For 16000 Hz mono this gives 16000 × 1 × 16 / 8 = 32000 bytes a second, and the block
        // align below gives 2.
        val byteRate = sampleRate * channels * BITS_PER_SAMPLE / 8
        raf.seek(0)
        raf.writeBytes("RIFF")
        // The RIFF size counts the file after these first 8 bytes, which is 36 header bytes plus
        // the data; only the low 32 bits are written.
        raf.writeIntLE((36 + dataSize).toInt())
        raf.writeBytes("WAVE")
        raf.writeBytes("fmt ")
        raf.writeIntLE(16)
        raf.writeShortLE(1)
        raf.writeShortLE(channels)
        raf.writeIntLE(sampleRate)
        raf.writeIntLE(byteRate)
        raf.writeShortLE(channels * BITS_PER_SAMPLE / 8)
        raf.writeShortLE(BITS_PER_SAMPLE)
        raf.writeBytes("data")
        raf.writeIntLE(dataSize.toInt())
    }

    fun close() {
        out?.close()
        out = null
    }

    /**
     * Writes little-endian, low byte first, as WAV expects; for example, 32000 becomes 00 7D 00
     * 00.
     */
    private fun RandomAccessFile.writeIntLE(value: Int) =
        write(byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte()))

    private fun RandomAccessFile.writeShortLE(value: Int) =
        write(byteArrayOf(value.toByte(), (value shr 8).toByte()))

    private companion object {
        const val HEADER_SIZE = 44
        const val BITS_PER_SAMPLE = 16
    }
}
