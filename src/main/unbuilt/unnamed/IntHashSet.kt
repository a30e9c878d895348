/*
 * Stores ints in open-addressed slots next to a control-byte array read eight bytes at a time, so
 * one probe step tests a whole group of slots with bit operations on a single Long. add, remove
 * and discard hash a value the same way and walk the same probe sequence, stopping at a group that
 * holds an empty slot. Inserts draw on growthLeft; when it is spent, growIfNeeded either rebuilds
 * in place to drop deleted markers or resizes. The writes in findOrAddSlot, eraseSlot and resize
 * also refresh a cloned word after the sentinel, so group reads that run past the last slot see
 * current bytes.
 */
package unnamed

/**
 * Open-addressing set of ints. Every slot has one control byte in [controlBytes]: values below 128 hold the
 * low 7 bits of the element's hash, 128 marks an empty slot, 254 a deleted one and 255 the sentinel.
 */
class IntHashSet(initialCapacity: Int = 6) : HashSetBase() {
    /**
     * Inserts allowed before growing; recomputed from size by updateGrowthLeft and lowered only
     * when an insert fills an empty slot, not a deleted one.
     */
    private var growthLeft = 0

    init {
        // A negative capacity is reported through IllegalArgumentThrower before any array is
        // allocated.
        if (initialCapacity < 0) {
            IllegalArgumentThrower.throwIllegalArgument("Capacity must be a positive value.")
        }
        allocate(initialCapacity.capacityForMaxLoad())
    }

    /**
     * findOrAddSlot raises size only for a new value, so comparing sizes tells whether it was
     * added; writing an existing value back changes nothing.
     */
    fun add(value: Int): Boolean {
        val oldSize = size
        val findOrAddSlot = findOrAddSlot(value)
        slots[findOrAddSlot] = value
        return oldSize != size
    }

    fun growIfNeeded() {
        // Deleted slots are reclaimed in place while the table is at most 25/32 full; otherwise it grows.
        if (capacity > 8 && size.toULong() * 32UL <= capacity.toULong() * 25UL) {
            rehashInPlace()
            return
        }
        resize(capacity.nextCapacity())
    }

    fun clear() {
        size = 0
        val controlBytes = controlBytes
        // emptyGroupWords stands for a zero-capacity table and is not refilled here.
        if (controlBytes !== emptyGroupWords) {
            // Same fill pattern initControlBytes uses for a fresh table; the ints in slots are
            // left alone because control bytes alone decide what is present.
            controlBytes.fill(-9187201950435737472L)
            // sentinel byte after the last slot
            val i = capacity shr 3
            // Example: capacity 7 puts the sentinel in word 0 at shift 56, its top byte.
            val sentinel = 255L shl ((capacity and 7) shl 3)
            controlBytes[i] = controlBytes[i] and sentinel.inv() or sentinel
        }
        updateGrowthLeft()
    }

    fun rehashInPlace() {
        val controlBytes = controlBytes
        val capacity = capacity
        // Words covering the slot bytes; the sentinel and the cloned last word are repaired
        // separately below.
        val groupsCount = (capacity + 7) shr 3

        // Full slots become deleted, deleted ones empty.
        for (i in 0 until groupsCount) {
            val word = controlBytes[i] and -0x7f7f7f7f7f7f7f80L
            controlBytes[i] =
                -0x101010101010102L and (word.inv() + (word ushr 7))
        }

        // The conversion loop may have changed the sentinel, so it is rewritten in the top byte of
        // the second-to-last word and word 0 is cloned into the last word. Example: capacity 7 has
        // two words and the sentinel is byte 7 of word 0.
        controlBytes[controlBytes.lastIndex - 1] =
            (controlBytes[controlBytes.lastIndex - 1] and 72057594037927935L) or -72057594037927936L
        controlBytes[controlBytes.lastIndex] = controlBytes[0]

        // Only bytes marked 254 are handled: after the conversion they are exactly the elements
        // still to be placed, while empty bytes and freshly written tags are skipped.
        var i = 0
        while (i != capacity) {
            val groupIndex = i shr 3
            val shift = (i and 7) shl 3
            val word = (controlBytes[groupIndex] shr shift) and 0xffL
            if (word == 128L) {
                i++
                continue
            } else if (word != 254L) {
                i++
                continue
            }

            // Same mixing as findOrAddSlot, so each element lands where lookups will search for
            // it.
            val hash = slots[i].hashCode() * -862048943
            val hashCode = hash xor (hash shl 16)
            val h1 = hashCode ushr 7
            val findInsertSlot = findInsertSlot(h1)
            // If the old and new positions fall in the same group counted from h1's start, a
            // lookup reaches both in the same step, so the element stays and only its tag is
            // written.
            if (((i - (capacity and h1)) and capacity) / 8 == ((findInsertSlot - (capacity and h1)) and capacity) / 8) {
                controlBytes[groupIndex] =
                    ((hashCode and 127).toLong() shl shift) or ((255L shl shift).inv() and controlBytes[groupIndex])
            } else {
                val targetIndex = findInsertSlot shr 3
                val targetWord = controlBytes[targetIndex]
                val targetShift = (findInsertSlot and 7) shl 3
                controlBytes[targetIndex] =
                    ((hashCode and 127).toLong() shl targetShift) or (targetWord and (255L shl targetShift).inv())
                // Target was empty: the value moves there and the source slot becomes empty.
                if (((targetWord shr targetShift) and 0xffL) == 128L) {
                    controlBytes[groupIndex] = (controlBytes[groupIndex] and (255L shl shift).inv()) or (128L shl shift)
                    slots[findInsertSlot] = slots[i]
                    slots[i] = 0
                } else {
                    // Target held an element not yet placed: values swap and i steps back, so the
                    // swapped-in value is placed on the next pass.
                    val value = slots[findInsertSlot]
                    slots[findInsertSlot] = slots[i]
                    slots[i] = value
                    i--
                }
            }
            // Refreshes the last word from word 0 after each placement so reads that wrap past the
            // end see current bytes.
            controlBytes[controlBytes.lastIndex] = Long.MIN_VALUE or (controlBytes[0] and 72057594037927935L)
            ++i
        }
        // No deleted markers remain, so growthLeft can be recomputed from size alone.
        updateGrowthLeft()
    }

    fun findOrAddSlot(value: Int): Int {
        // The bits from 7 upward choose the starting slot (h1) and the low 7 bits become the tag
        // stored in the control byte.
        val hash = value.hashCode() * -862048943
        val hashCode = hash xor (hash shl 16)
        val h1 = hashCode ushr 7
        val tag = (hashCode and 127).toLong()
        // capacity doubles as the index mask, so offsets wrap with and instead of modulo.
        val mask = capacity
        var probeOffset = h1 and mask
        // stride grows by 8 each round, so groups start at h1, h1+8, h1+24, h1+48 and so on,
        // masked.
        var stride = 0

        while (true) {
            val controlBytes = controlBytes
            val groupIndex = probeOffset shr 3
            // Example: offset 10 gives word 1 and shift 16, so the group is bytes 10 to 15 of word
            // 1 followed by 16 and 17 of word 2; at shift 0, shl 64 on a Long acts as shl 0, and
            // the arithmetic-shift mask zeroes that half.
            val shift = (probeOffset and 7) shl 3
            // the eight control bytes starting at probeOffset
            val group = ((controlBytes[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (controlBytes[groupIndex] ushr shift)
            // Each set bit of matches names a byte that may hold the tag; the stored int is
            // compared before returning, so a candidate that differs only costs one check.
            val x = group xor (tag * 72340172838076673L)
            var matches = x.inv() and (x - 72340172838076673L) and -9187201950435737472L
            while (matches != 0L) {
                // countTrailingZeroBits shr 3 turns the bit into a byte position within the group,
                // added to probeOffset and wrapped.
                val slot = ((matches.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (slots[slot] == value) {
                    return slot
                }
                // Clears the lowest set bit to move to the next candidate.
                matches = matches and (matches - 1L)
            }

            // an empty slot in the group ends the probe: the value is inserted
            if (((group.inv() shl 6) and group and -9187201950435737472L) != 0L) {
                var findOrAddSlot = findInsertSlot(h1)

                // With no budget left, only reuse of a deleted slot goes ahead; growIfNeeded
                // replaces the arrays, so the slot is searched again afterwards.
                if (growthLeft == 0 &&
                    ((this.controlBytes[findOrAddSlot shr 3] shr ((findOrAddSlot and 7) shl 3)) and 0xffL) != 254L
                ) {
                    growIfNeeded()
                    findOrAddSlot = findInsertSlot(h1)
                }

                this.size += 1
                val bytes = this.controlBytes
                val slotIndex = findOrAddSlot shr 3
                val word = bytes[slotIndex]
                val slotShift = (findOrAddSlot and 7) shl 3
                // Reusing a deleted slot leaves growthLeft unchanged, since that slot already
                // counted against the load.
                growthLeft -= if (((word shr slotShift) and 0xffL) == 128L) 1 else 0
                val cap = capacity
                val newWord = ((255L shl slotShift).inv() and word) or (tag shl slotShift)
                bytes[slotIndex] = newWord
                // Same mirrored write eraseSlot uses, keeping the cloned bytes after the sentinel
                // current.
                bytes[(((findOrAddSlot - 7) and cap) + (cap and 7)) shr 3] = newWord
                return findOrAddSlot
            }

            stride += 8
            probeOffset = (probeOffset + stride) and mask
        }
    }

    /** Returns the first empty or deleted slot along the probe sequence of [hashCode1]. */
    fun findInsertSlot(hashCode1: Int): Int {
        // The loop returns only once some group holds an empty or deleted byte, so the table must
        // not be completely full.
        val mask = capacity

        var i = hashCode1 and mask
        var stride = 0

        while (true) {
            val controlBytes = controlBytes
            val groupIndex = i shr 3
            val shift = (i and 7) shl 3
            val word = ((controlBytes[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (controlBytes[groupIndex] ushr shift)
            val e = word.inv() shl 7

            val tag = (word and e) and -9187201950435737472L
            if (tag != 0L) {
                // The lowest matching byte wins, so the free slot nearest the group start is used.
                return (i + (tag.countTrailingZeroBits() shr 3)) and mask
            } else {
                stride += 8
                i = (i + stride) and mask
            }
        }
    }

    fun updateGrowthLeft() {
        val size = size
        // Computed from size only, ignoring deleted markers; the callers shown (clear,
        // initControlBytes, rehashInPlace) run it when none remain.
        val cachedSlotCount = slotCount()
        val max = cachedSlotCount.maxLoadForCapacity()

        growthLeft = max - size
    }

    fun initControlBytes(capacity: Int) {
        var bytes: LongArray
        if (capacity == 0) {
            bytes = emptyGroupWords
        } else {
            // Room for slot bytes, the sentinel and cloned bytes, rounded to whole words. Example:
            // capacity 7 gives (22 and -8) shr 3 = 2 words.
            val size = (capacity + 15 and 7.inv()) shr 3
            bytes = LongArray(size)
            bytes.fill(-9187201950435737472L)
        }
        controlBytes = bytes

        val i = capacity shr 3
        // Writes the sentinel just after the last slot; for capacity 0 it lands in byte 0 of word
        // 0.
        bytes[i] = (255L.shl((capacity and 7) shl 3)).inv() and bytes[i] or 255L.shl((capacity and 7) shl 3)
        updateGrowthLeft()
    }

    fun allocate(expectedSize: Int) {
        val newCapacity =
            if (expectedSize > 0) 7.coerceAtLeast(expectedSize.lowBitMask()) else 0
        capacity = newCapacity
        // initControlBytes recomputes growthLeft from the current size, which resize relies on
        // before it reinserts the old elements.
        initControlBytes(newCapacity)
        val intArray = IntArray(newCapacity)
        slots = intArray
    }

    /**
     * Same lookup as remove without the result; removeAllUnchecked calls it for each element of
     * the other set.
     */
    fun Int.discard() {
        val value = this
        val hash = value.hashCode() * -862048943
        val hashCode = hash xor (hash shl 16)
        val tag = hashCode and 127
        val mask = capacity
        var probeOffset = (hashCode ushr 7) and mask
        var stride = 0

        while (true) {
            val controlBytes = controlBytes
            val groupIndex = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            val group = ((controlBytes[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (controlBytes[groupIndex] ushr shift)
            val x = (tag * 72340172838076673L) xor group
            var matches = x.inv() and (x - 72340172838076673L) and -9187201950435737472L
            while (matches != 0L) {
                val slot = ((matches.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (slots[slot] == value) {
                    eraseSlot(slot)
                    return
                }
                matches = matches and (matches - 1L)
            }
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                return
            }
            stride += 8
            probeOffset = (probeOffset + stride) and mask
        }
    }

    fun removeAllUnchecked(elements: HashSetBase) {
        val slots = elements.slots
        val controlBytes = elements.controlBytes

        // The last word holds only cloned bytes, so the scan stops at the word before it. Example:
        // capacity 7 has two words and only word 0 is read.
        val lastIndex = controlBytes.size - 2

        if (lastIndex >= 0) {
            var index = 0
            while (true) {
                var s = controlBytes[index]
                // Words made up only of empty or deleted bytes are skipped whole.
                if (((s.inv() shl 7) and s and -9187201950435737472L) != -9187201950435737472L) {
                    // Reads 8 bytes per word but 7 on the final word, whose top byte is the
                    // sentinel: (index - lastIndex).inv() ushr 31 is 1 only when index equals
                    // lastIndex.
                    val nonRemovedCount = 8 - ((index - lastIndex).inv().ushr(31))
                    for (i in 0 until nonRemovedCount) {
                        // Bytes below 128 are full slots, and the slot index is the word index
                        // times 8 plus the byte position.
                        if ((s and 255L) < 128L) {
                            slots[(index shl 3) + i].discard()
                        }
                        s = s shr 8
                    }
                    // Only the final word reads 7 bytes, so this ends the scan there.
                    if (nonRemovedCount != 8) {
                        break
                    }
                }
                if (index == lastIndex) {
                    break
                } else {
                    index++
                }
            }
        }
    }

    /**
     * Probes like findOrAddSlot: a group with an empty slot shows the value is absent, and a hit
     * is marked deleted, not empty, so later probes past it keep going.
     */
    fun remove(value: Int): Boolean {
        val hash = value.hashCode() * -862048943
        val hashCode = hash xor (hash shl 16)
        val tag = hashCode and 127
        val mask = capacity
        var probeOffset = (hashCode ushr 7) and mask
        var stride = 0

        while (true) {
            val controlBytes = controlBytes
            val groupIndex = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            val group = ((controlBytes[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (controlBytes[groupIndex] ushr shift)
            val x = (tag * 72340172838076673L) xor group
            var matches = x.inv() and (x - 72340172838076673L) and -9187201950435737472L
            while (matches != 0L) {
                val slot = ((matches.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (slots[slot] == value) {
                    eraseSlot(slot)
                    return true
                }
                matches = matches and (matches - 1L)
            }
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                return false
            }
            stride += 8
            probeOffset = (probeOffset + stride) and mask
        }
    }

    /**
     * True when at least one element of elements was present here.
     */
    fun removeAll(elements: HashSetBase): Boolean {
        val oldSize = this.size
        removeAllUnchecked(elements)
        return oldSize != this.size
    }

    fun eraseSlot(index: Int) {
        // Only the control byte changes and growthLeft is not given back, so deleted slots keep
        // counting toward the next grow check until a rehash or resize clears them.
        size -= 1
        val controlBytes = controlBytes
        val capacity = capacity
        val groupIndex = index shr 3
        val shift = (index and 7) shl 3
        val word = (controlBytes[groupIndex] and (255L shl shift).inv()) or (254L shl shift)
        controlBytes[groupIndex] = word
        // keep the cloned control bytes after the sentinel in sync
        controlBytes[(((index - 7) and capacity) + (capacity and 7)) shr 3] = word
    }

    /**
     * allocate leaves size as it was, so growthLeft already covers the elements reinserted below;
     * the new table has no deleted bytes and the old elements are distinct, so findInsertSlot
     * suffices without a duplicate check.
     */
    fun resize(newCapacity: Int) {
        val oldSlots = slots
        val oldControl = controlBytes
        val oldCapacity = capacity
        allocate(newCapacity)

        val control = controlBytes
        val newSlots = slots
        val groupIndicesMax = capacity
        for (i in 0 until oldCapacity) {
            // Only full slots are moved; deleted and empty ones are dropped, which is how a resize
            // also clears deleted markers.
            if (((oldControl[i shr 3] shr ((i and 7) shl 3)) and 0xffL) < 128L) {
                val key = oldSlots[i]
                val hash = key.hashCode() * -862048943
                val hashCode = hash xor (hash shl 16)
                val inserted = findInsertSlot(hashCode ushr 7)
                val groupIndex = inserted shr 3
                val shift = (inserted and 7) shl 3
                val word = (control[groupIndex] and (255L shl shift).inv()) or ((hashCode and 127).toLong() shl shift)
                control[groupIndex] = word
                control[(((inserted - 7) and groupIndicesMax) + (groupIndicesMax and 7)) shr 3] = word
                newSlots[inserted] = key
            }
        }
    }
}
