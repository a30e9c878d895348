package unnamed

import kotlin.jvm.JvmField

/**
 * Open-addressing map with Long keys: each metadata Long packs eight one-byte slot controls, and a
 * byte below 0x80 marks a full slot.
 */
sealed class LongObjectMap<V : Any> {
    // Do not instantiate directly, instantiate a subclass instead

    // Number of allocated slots
    @JvmField
    var mask: Int = 0

    // Number of occupied slots
    @JvmField
    var size: Int = 0

    // Metadata array
    @JvmField
    var metadata: LongArray = emptyGroupWords

    // Key array
    @JvmField
    var keys: LongArray = emptyLongs

    // Value array
    @JvmField
    var values: Array<Any?> = emptyValues

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LongObjectMap<*>) {
            return false
        }
        if (other.size() != size()) {
            return false
        }

        val k = keys
        val v = values
        val control = metadata
        // The final metadata word is never scanned as a group; lastIndex is -1 when metadata has
        // fewer than two words.
        val lastIndex = control.size - 2
        if (lastIndex >= 0) {
            var index = 0
            while (true) {
                var slot = control[index]
                // Skip groups whose slots are all empty or deleted
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Scan 7 slots in the last group, 8 elsewhere
                    val bitCount = 8 - ((index - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // Full slot
                        if ((slot and 0xffL) < 0x80L) {
                            // Slot number is word index times 8 plus byte position, e.g. word 2,
                            // byte 3 gives slot 19.
                            val entryIndex = (index shl 3) + j
                            val key = k[entryIndex]
                            val value = v[entryIndex]
                            if (value == null) {
                                // get() returns null both for a missing key and a stored null, so
                                // containsKey tells them apart.
                                if (other[key] != null || !other.containsKey(key)) {
                                    return false
                                }
                            } else if (value != other[key]) {
                                return false
                            }
                        }
                        // Brings the next slot's control byte into the low 8 bits.
                        slot = slot shr 8
                    }
                    // Only the last group scans 7 slots, so a short scan means every group has
                    // been visited.
                    if (bitCount != 8) {
                        return true
                    }
                }
                if (index == lastIndex) {
                    return true
                }
                index++
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        val k = keys
        val v = values
        val control = metadata
        val lastIndex = control.size - 2
        if (lastIndex >= 0) {
            var index = 0
            while (true) {
                var slot = control[index]
                // Skip groups whose slots are all empty or deleted
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Scan 7 slots in the last group, 8 elsewhere
                    val bitCount = 8 - ((index - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // Full slot
                        if ((slot and 0xffL) < 0x80L) {
                            val entryIndex = (index shl 3) + j
                            val key = k[entryIndex]
                            val value = v[entryIndex]
                            // Summing per-entry xors ignores slot order, so equal maps hash
                            // equally whatever their layout.
                            result += (value?.hashCode() ?: 0) xor key.hashCode()
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        return result
                    }
                }
                if (index == lastIndex) {
                    return result
                }
                index++
            }
        }
        // Reached only when metadata has fewer than two words.
        return 0
    }

    override fun toString(): String {
        if (isEmpty)
            return "{}"

        val s = StringBuilder()
        s.append('{')

        val k = keys
        val v = values
        val control = metadata
        var count = 0
        val lastIndex = control.size - 2
        if (lastIndex >= 0) {
            var index = 0
            entries@ while (true) {
                var slot = control[index]
                // Skip groups whose slots are all empty or deleted
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Scan 7 slots in the last group, 8 elsewhere
                    val bitCount = 8 - ((index - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // Full slot
                        if ((slot and 0xffL) < 0x80L) {
                            val entryIndex = (index shl 3) + j
                            val key = k[entryIndex]
                            val value = v[entryIndex]
                            s.append(key)
                            s.append("=")
                            // Printing the map itself here would recurse without end.
                            s.append(if (value === this) "(this)" else value)

                            count++
                            if (count < size) {
                                s.append(',')
                                s.append(' ')
                            }
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        break@entries
                    }
                }
                if (index == lastIndex) {
                    break
                }
                index++
            }
        }

        s.append('}')
        return s.toString()
    }

    /**
     * Returns `true` if the specified [key] is present in the map, `false` otherwise.
     *
     * @param key the key whose presence in this map is to be tested
     */
    fun containsKey(key: Long): Boolean {
        // Quickly jump to first slot to probe
        val hash0 = key.hashCode() * -862048943
        // Folds the scrambled bits; the low 7 bits become h2 and the rest choose the first probe
        // slot.
        val hash = hash0 xor (hash0 shl 16)
        val h2 = hash and 0x7f
        // Masking keeps the start slot within 0..mask.
        var slotIndex = (hash ushr 7) and mask
        var probeOffset = 0
        while (true) {
            // Find the next potentially matching slots using the probe offset
            val control = metadata
            val wordIndex = slotIndex shr 3
            val bitOffset = (slotIndex and 7) shl 3
            // Reads eight control bytes starting at any slot, spanning two words. When bitOffset
            // is 0, shl 64 is a no-op on the JVM, so the sign mask drops the second word. Example:
            // slot 13 gives word 1 shifted right by 40, plus the low five bytes of word 2.
            val w = ((control[wordIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                (control[wordIndex] ushr bitOffset)
            // Copies h2 into every byte, so a slot whose control byte equals h2 becomes a zero
            // byte.
            val eq = (h2.toLong() * 0x0101010101010101L) xor w
            // Sets the high bit of each zero byte. Stray matches are possible, and the full key
            // compare below rejects them.
            var current = eq.inv() and (eq - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (current != 0L) {
                // Select the slot index corresponding to this match
                val selectedIndex = ((current.countTrailingZeroBits() shr 3) + slotIndex) and mask

                // Compare the full key
                if (keys[selectedIndex] == key) {
                    return true
                }

                // Continue to the next match
                current = current and (current - 1L)
            }

            // Slot must be empty and not deleted
            if ((w and (w.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }

            // Quadratic probing on triangular numbers
            probeOffset += 8
            // Offsets grow 8, 16, 24, so probes start at s, s+8, s+24, s+48 and so on.
            slotIndex = (slotIndex + probeOffset) and mask
        }
    }

    /**
     * Returns the value for the given [key]. If the [key] is not in the map, this method
     * returns `null`.
     *
     * @param key the key whose associated value is to be returned
     */
    @Suppress("UNCHECKED_CAST")
    operator fun get(key: Long): V? {
        // Quickly jump to first slot to probe
        val hash0 = key.hashCode() * -862048943
        val hash = hash0 xor (hash0 shl 16)
        val h2 = hash and 0x7f
        var slotIndex = (hash ushr 7) and mask
        var probeOffset = 0
        while (true) {
            // Find the next potentially matching slots using the probe offset
            val control = metadata
            val wordIndex = slotIndex shr 3
            val bitOffset = (slotIndex and 7) shl 3
            val w = ((control[wordIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                (control[wordIndex] ushr bitOffset)
            val eq = (h2.toLong() * 0x0101010101010101L) xor w
            var current = eq.inv() and (eq - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (current != 0L) {
                // Select the slot index corresponding to this match
                val selectedIndex = ((current.countTrailingZeroBits() shr 3) + slotIndex) and mask

                // Compare the full key
                if (keys[selectedIndex] == key) {
                    // A stored null is returned the same as an absent key.
                    return values[selectedIndex] as V?
                }

                // Continue to the next match
                current = current and (current - 1L)
            }

            // Slot must be empty and not deleted
            if ((w and (w.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return null
            }

            // Quadratic probing on triangular numbers
            probeOffset += 8
            slotIndex = (slotIndex + probeOffset) and mask
        }
    }

    val capacity: Int
        get() = mask

    fun size(): Int = size

    /**
     * Returns `true` if this map contains no entries.
     */
    val isEmpty: Boolean
        get() = size == 0

}
