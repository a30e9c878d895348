/*
 * Open-addressing map from Long keys to values. Each slot has one control byte, and eight of these
 * are packed into each Long of metadata. A control byte holds the low 7 bits of the hash for a
 * full slot, 128 for empty, 254 for deleted, or the sentinel. A key is hashed to a start slot
 * (hLen) and a 7-bit tag (hLow). Lookups then probe groups of eight bytes with growing offsets.
 * findOrInsertSlot spends growthLeft on empty slots; when it reaches zero, growOrCleanup either
 * rehashes in place to clear tombstones or moves everything into larger arrays.
 */
package unnamed

import kotlin.math.max

/**
 * The requested capacity is turned into a table size by capacityForMaxLoad before initCapacity
 * runs.
 */
class LongKeyHashMap<V> @JvmOverloads constructor(capacity: Int = 6) :
    LongObjectMap<V>() {
    /**
     * Number of empty slots that inserts may still claim before growOrCleanup runs.
     */
    private var growthLeft = 0

    init {
        // Negative capacity throws IllegalArgumentException; zero is accepted and gives mask 0.
        require(capacity >= 0) { "Capacity must be a positive value." }
        // 按负载因子原始容量设置容量
        initCapacity(capacityForMaxLoad(capacity))
    }

    /**
     * Cleans up when size * 32 <= mask * 25. For example, with mask 15 and size 11, 352 <= 375, so
     * it rehashes in place; with size 12, 384 > 375, so it resizes. mask > 8 always sends the
     * smallest table (7) to resize.
     */
    private fun growOrCleanup() {
        // 利用清理代替增长
        if (mask > 8 && size.toULong() * 32u <= (mask.toULong() * 25u)) {
            rehashInPlace()
            return
        }
        // Otherwise, just grow
        resize(nextCapacity(mask))
    }

    fun clear() {
        size = 0
        // 若无数据时不用刷新内存
        if (metadata !== emptyGroupWords) {
            // Mark every control byte as empty (0x80)
            metadata.fill(-0x7f7f7f7f7f7f7f80L)
            // set  mask bit sentinel
            metadata[mask shr 3] =
                (metadata[mask shr 3] and (0xFFL shl ((mask and 7) shl 3)).inv()) or (0xFFL shl ((mask and 7) shl 3))
        }
        // mask equals the array length, so this clears every value.
        values.fill(null, 0, mask)
        updateGrowthLeft()
    }

    /**
     * Turns tombstones back into empty slots without reallocating, and places each live entry at
     * its first empty or deleted probe slot.
     */
    private fun rehashInPlace() {
        // Transform control words from deleted to empty, and full to deleted.
        for (i in 0 until ((mask + 7) shr 3)) {
            val highBits = metadata[i] and -0x7f7f7f7f7f7f7f80L
            metadata[i] = -0x101010101010102L and (highBits.inv() + (highBits ushr 7))
        }

        // Restore the sentinel byte and copy the first group into the cloned bytes at the end
        val capacity = metadata.lastIndex
        // The transform above also turned the sentinel byte into empty, so it is restored here.
        metadata[capacity - 1] =
            (metadata[capacity - 1] and 0xFFFFFFFFFFFFFFL) or -0x100000000000000L
        metadata[capacity] = metadata[0]
        var i = 0
        while (i != mask) {
            val groupIndex = i shr 3
            val shift = (i and 7) shl 3
            val slot = (metadata[groupIndex] shr shift) and 0xFF
            // Only slots marked as deleted (formerly full) need to be moved
            if (slot != 254L) {
                i++
                continue
            }
            val key = keys[i]
            // This must be the same hash as findOrInsertSlot and remove, or moved entries could
            // not be found again.
            var hash = key.hashCode() * -862048943
            hash = hash xor (hash shl 16)
            val hLen = hash ushr 7
            val firstProbedSlot = probeEmptySlot(hLen)
            // Compares which probe group, counted from the home slot, each position falls in.
            // Example with home 3: i = 5 and probe 4 are both in group 0, so the entry stays where
            // it is.
            if ((((firstProbedSlot - (hLen and mask)) and mask) / 8) ==
                ((i - (hLen and mask)) and mask) / 8
            ) {
                // Already in the right group: mark it full again in place
                metadata[groupIndex] = ((hash and 0x7F).toLong() shl shift) or
                    ((0xFFL shl shift).inv() and metadata[groupIndex])
                metadata[metadata.lastIndex] =
                    (metadata[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                i++
                continue
            }
            val targetGroup = firstProbedSlot shr 3
            val targetWord = metadata[targetGroup]
            val targetShift = (firstProbedSlot and 7) shl 3
            if (((targetWord shr targetShift) and 0xFF) == 128L) {
                // Target slot is empty: move the entry there
                metadata[targetGroup] = ((hash and 0x7F).toLong() shl targetShift) or
                    (targetWord and (0xFFL shl targetShift).inv())
                // mark the old slot as empty
                metadata[groupIndex] = (metadata[groupIndex] and (0xFFL shl shift).inv()) or (128L shl shift)
                // swap key
                keys[firstProbedSlot] = keys[i]
                keys[i] = 0L
                // swap value
                values[firstProbedSlot] = values[i]
                values[i] = null
            } else {
                // Target slot holds another entry still to be rehashed: swap and process this slot again
                metadata[targetGroup] = ((hash and 0x7F).toLong() shl targetShift) or
                    (targetWord and (0xFFL shl targetShift).inv())

                // swap key
                val tempKey = keys[firstProbedSlot]
                keys[firstProbedSlot] = keys[i]
                keys[i] = tempKey

                // swap value
                val tempVal = values[firstProbedSlot]
                values[firstProbedSlot] = values[i]
                values[i] = tempVal
                // With the i++ below, slot i is processed again with the entry that was swapped
                // in.
                i--
            }
            metadata[metadata.lastIndex] =
                (metadata[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
            i++
        }
        // Cleared tombstones are counted again as free capacity.
        updateGrowthLeft()
    }

    /**
     * Returns the slot of an existing key, or claims a new slot and counts it in size. It writes
     * no key or value; put does that.
     */
    private fun findOrInsertSlot(key: Long): Int {
        var hash = key.hashCode() * -862048943
        hash = hash xor (hash shl 16)
        val hLen = hash ushr 7
        val hLow = hash and 0x7F
        var fistIndex = hLen and mask
        var probeOffset = 0
        while (true) {
            // Load the eight control bytes starting at the probe position
            val fistPof = (fistIndex and 7) shl 3
            // Reads eight control bytes from an unaligned start by joining two words. shl 64 acts
            // as shl 0 on a JVM Long, so the second term is masked to zero when fistPof is 0.
            val meta = (metadata[fistIndex shr 3] ushr fistPof) or
                ((metadata[(fistIndex shr 3) + 1] shl (64 - fistPof)) and ((-fistPof.toLong()) shr 63))
            val hLowBits = hLow.toLong()
            val candidates = meta xor (hLowBits * 0x0101010101010101L)
            // Marks bytes equal to hLow. A marked byte can be a false match, so each one is
            // confirmed by comparing keys.
            var matches = candidates.inv() and (candidates - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matches != 0L) {
                val index = ((matches.countTrailingZeroBits() shr 3) + fistIndex) and mask
                if (keys[index] == key) {
                    return index
                }
                // Clears the lowest marked byte so the next candidate is examined.
                matches = matches and (matches - 1L)
            }
            // The group contains an empty slot, so the key cannot appear further along the probe
            // sequence.
            if (((meta.inv() shl 6) and meta and -0x7f7f7f7f7f7f7f80L) != 0L) {
                // Does not exist, insert the key
                var index: Int = probeEmptySlot(hLen)
                // Reusing a deleted slot (254) costs no growth budget. Only an empty target with
                // the budget used up triggers growOrCleanup, and the probe is repeated because
                // slots have moved.
                if (growthLeft == 0 && ((metadata[index shr 3] shr ((index and 7) shl 3)) and 0xFF) != 254L) {
                    growOrCleanup()
                    index = probeEmptySlot(hLen)
                }
                size += 1
                val ii = metadata[index shr 3]
                val iii = (index and 7) shl 3
                // Only an empty slot reduces growthLeft.
                growthLeft -= if (((ii shr iii) and 0xFF) == 128L) 1 else 0
                val newWord = ((0xFFL shl iii).inv() and ii) or (hLowBits shl iii)
                metadata[index shr 3] = newWord
                // keep the cloned control bytes at the end in sync
                metadata[(((index - 7) and mask) + (mask and 7)) shr 3] = newWord
                return index
            }
            probeOffset += 8
            // Offsets grow 8, 16, 24, so successive steps get longer.
            fistIndex = (fistIndex + probeOffset) and mask
        }
    }

    // 找到探测序列中首个空或已删除的槽位
    private fun probeEmptySlot(hLen: Int): Int {
        var fistFistIndex = hLen and mask
        var probeOffset = 0
        while (true) {
            val fistFistPof = (fistFistIndex and 7) shl 3
            val fistFistOf = metadata[fistFistIndex shr 3] ushr fistFistPof
            val highMeta =
                (metadata[(fistFistIndex shr 3) + 1] shl (64 - fistFistPof)) and ((-fistFistPof.toLong()) shr 63)
            val originMeta = fistFistOf or highMeta

            // 空或已删除的控制字节
            val fistFs = originMeta and (originMeta.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (fistFs != 0L) {
                return (fistFistIndex + (fistFs.countTrailingZeroBits() shr 3)) and mask
            }
            probeOffset += 8
            fistFistIndex = (fistFistIndex + probeOffset) and mask
        }
    }

    private fun updateGrowthLeft() {
        // The load limit for the current size minus live entries.
        growthLeft = maxLoadForCapacity(mask) - size
    }

    // 组的内存申请
    private fun allocateControl(capacity: Int) {
        // Allocates one extra group for the sentinel and the cloned bytes: mask 7 gives 2 words,
        // and mask 15 gives 3.
        val values = if (capacity == 0) {
            emptyGroupWords
        } else {
            LongArray(((capacity + 15) and 7.inv()) shr 3).apply {
                fill(-0x7f7f7f7f7f7f7f80L)
            }
        }
        metadata = values
        metadata[capacity shr 3] =
            (metadata[capacity shr 3] and (0xFFL shl ((capacity and 7) shl 3)).inv()) or (0xFFL shl ((capacity and 7) shl 3))
        updateGrowthLeft()
    }

    // 集合的内存申请
    private fun initCapacity(inputCapacity: Int) {
        // Any positive request gives at least 7 slots.
        mask = if (inputCapacity > 0) {
            max(7, lowBitMask(inputCapacity))
        } else {
            0
        }

        // 分配控制字组的内存空间
        allocateControl(mask)

        // 分配控制字组对应的键位内存空间
        keys = LongArray(mask)
        // 分配控制字组对应的值位内存空间
        values = arrayOfNulls<Any>(mask)
    }

    // 移除 key，返回其对应的值
    fun remove(key: Long): V? {
        var hash = key.hashCode() * -862048943
        hash = hash xor (hash shl 16)
        // Same hash split as findOrInsertSlot, so both probe the same sequence.
        val hLen: Int = hash ushr 7
        val hLow: Int = hash and 0x7F

        var fistIndex = hLen and mask
        var probeOffset = 0
        while (true) {
            val fistPof = (fistIndex and 7) shl 3
            val meta = (metadata[fistIndex shr 3] ushr fistPof) or
                ((metadata[(fistIndex shr 3) + 1] shl (64 - fistPof)) and ((-fistPof.toLong()) shr 63))
            val candidates = (hLow * 0x0101010101010101L) xor meta
            var matches = candidates.inv() and (candidates - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matches != 0L) {
                val index: Int = ((matches.countTrailingZeroBits() shr 3) + fistIndex) and mask
                if (keys[index] == key) {
                    return removeAt(index)
                }
                matches = matches and (matches - 1L)
            }
            // Reaching an empty byte ends the search, and null is returned.
            if ((meta and (meta.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) break
            probeOffset += 8
            fistIndex = (fistIndex + probeOffset) and mask
        }
        return null
    }

    /**
     * The slot becomes a tombstone rather than empty, so probe chains that run through it still
     * reach later keys. growthLeft is not restored here.
     */
    private fun removeAt(index: Int): V? {
        size -= 1
        // Mark the slot as deleted, also in the cloned control bytes
        val shift = (index and 7) shl 3
        val newWord = (metadata[index shr 3] and (0xFFL shl shift).inv()) or (254L shl shift)
        metadata[index shr 3] = newWord
        metadata[(((index - 7) and mask) + (mask and 7)) shr 3] = newWord

        val value = values[index]
        values[index] = null
        @Suppress("UNCHECKED_CAST")
        return value as V?
    }

    // 需要更大的内存空间，通过rehash后，通过填充
    // 集合的内存重分配
    private fun resize(newCapacity: Int) {
        // The old arrays are kept while initCapacity replaces the fields, then every full slot is
        // reinserted into the new table.
        val oldMetadata = metadata
        val oldData = keys
        val oldValues = values
        val oldCapacity = mask
        initCapacity(newCapacity) // 调整容量和负载因子
        val newMetadata = metadata
        val newData = keys
        val newValues = values
        val newCapacity = mask
        // 重新插入所有已占用的槽位
        for (i in 0 until oldCapacity) {
            // Values below 128 are full slots.
            if (((oldMetadata[i shr 3] shr ((i and 7) shl 3)) and 0xFF) < 128L) {
                val key = oldData[i]
                val hash = key.hashCode() * -862048943
                val mix = hash xor (hash shl 16)
                // probeEmptySlot now reads the new metadata, because initCapacity has already
                // replaced it.
                val j = probeEmptySlot(mix ushr 7)
                val newWord = (newMetadata[j shr 3] and (0XFFL shl ((j and 7) shl 3)).inv()) or
                    ((mix and 0x7F).toLong() shl ((j and 7) shl 3))
                newMetadata[j shr 3] = newWord
                newMetadata[(((j - 7) and newCapacity) + (newCapacity and 7)) shr 3] = newWord
                // size is unchanged, so the growthLeft computed by initCapacity stays correct even
                // though this loop does not decrement it.
                newData[j] = key
                newValues[j] = oldValues[i]
            }
        }
    }

    // Stores the value corresponding to the set key
    fun put(key: Long, value: V) {
        // Index of the existing key or of a newly inserted slot
        val i = findOrInsertSlot(key)
        //  Insert key and value
        keys[i] = key
        // For an existing key, the previous value is overwritten.
        values[i] = value
    }
}
