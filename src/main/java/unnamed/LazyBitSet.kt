/*
 * Tracks which element indices of a SerialDescriptor are marked, so the unmarked ones can be
 * visited in ascending order. setBit marks an index. nextSetBit finds the lowest unmarked index
 * and marks it, then returns it only if readIfAbsent accepts it and otherwise moves on. Indices 0
 * to 63 live in one Long and higher ones in an array of words.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class LazyBitSet(
    private val descriptor: SerialDescriptor,
    private val readIfAbsent: (descriptor: SerialDescriptor, index: Int) -> Boolean
) {
    /**
     * Bits at and above elementsCount start set so they are never reported; for example, 5
     * elements gives -1L shl 5.
     */
    private var bits: Long = if (descriptor.elementsCount <= 64) {
        if (descriptor.elementsCount == 64) 0L else (-1L shl descriptor.elementsCount)
    } else 0L

    private val extraBits = if (descriptor.elementsCount <= 64) EMPTY_WORDS else createExtendedArray(descriptor.elementsCount)

    private fun nextSetBitInArray(): Int {
        val lastIndex = extraBits.size
        var i = 0
        while (i < lastIndex) {
            val offset = 64 * (1 + (i))
            var bitset = extraBits[i]
            while (bitset != -1L) {
                val next = (bitset).inv().countTrailingZeroBits()
                bitset = bitset or (1L shl next)
                val absentIndex = next + (offset)
                if (readIfAbsent(descriptor, absentIndex)) {
                    extraBits[i] = bitset
                    return absentIndex
                }
            }
            extraBits[i] = bitset
            i++
        }
        return -1
    }

    fun nextSetBit(): Int {
        val bitset = bits
        val count = descriptor.elementsCount
        if (bitset != -1L) {
            val next = (bitset).inv().countTrailingZeroBits()
            bits = bits or (1L shl next)

            if (readIfAbsent(descriptor, next)) {
                return next
            }
            return nextSetBit()
        }
        return if (count > 64) nextSetBitInArray() else -1
    }

    fun setBit(presenceBit: Int) {
        if (presenceBit < 64) bits = bits or (1L shl presenceBit) else setExtendedBit(presenceBit)
    }

    private fun setExtendedBit(presenceBit: Int) {
        // Word k covers indices 64(k+1) to 64(k+2)-1, so index 70 sets bit 6 of word 0.
        extraBits[(presenceBit ushr 6) - 1] = extraBits[(presenceBit ushr 6) - 1] or (1L shl (presenceBit and 0x3f))
    }

    private fun createExtendedArray(size: Int) =
        LongArray((size - 1) ushr 6).also {
            if ((size and 0x3F) != 0) {
                // Long shifts use the count mod 64, so size 100 gives -1L shl 36, which marks the
                // unused indices 100 to 127.
                it[it.size - 1] = (-1L shl size)
            }
        }

    private companion object {
        private val EMPTY_WORDS = LongArray(0)
    }
}
