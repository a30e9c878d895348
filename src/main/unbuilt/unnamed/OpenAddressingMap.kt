package unnamed

/**
 * Read-only map stored with open addressing: one metadata byte per slot,
 * eight slots packed into each long of [metadata].
 */
@Suppress("NOTHING_TO_INLINE")
public sealed class OpenAddressingMap<K, V> {

    // Number of entries in the map
    @JvmField
    public var _size: Int = 0

    // Probe mask over the slot indices
    @JvmField
    public var _capacity: Int = 0

    public val size: Int
        get() = _size

    public val capacity: Int
        get() = _capacity

    // Slot metadata, eight slots per long
    @JvmField
    public var metadata: LongArray = EmptyGroup

    // Keys by slot index
    @JvmField
    public var keys: Array<Any?> = EmptyValueArray

    // Values by slot index
    @JvmField
    public var values: Array<Any?> = keys

    /**
     * Checks whether the map is empty.
     *
     * @return True if the map is empty, false otherwise.
     */
    public val isEmpty: Boolean
        get() = _size == 0

    /**
     * Checks whether the map is not empty.
     *
     * @return True if the map is not empty, false otherwise.
     */
    public val isNotEmpty: Boolean
        get() = _size != 0

    /**
     * Returns this map wrapped as a [Map].
     */
    public fun asMap(): Map<K, V> = OpenAddressingMapView(this)

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is OpenAddressingMap<*, *>) return false

        @Suppress("UNCHECKED_CAST") val o = other as OpenAddressingMap<Any?, Any?>
        if (o.size != size) {
            return false
        }

        // Sizes already match, so finding every entry in o means both maps hold the same entries.
        forEachIndex { i ->
            val key = keys[i]
            val value = values[i]
            if (value == null) {
                // a null value only matches a key that the other map holds with a null value
                if (o[key] != null || !o.containsKey(key)) {
                    return false
                }
            } else if (value != o[key]) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        var hashCode = 0
        // Summing per-entry key xor value hashes makes the result independent of slot order; a
        // null key or value hashes as 0.
        forEachIndex { i ->
            hashCode += values[i].hashCode() xor keys[i].hashCode()
        }
        return hashCode
    }

    override fun toString(): String {
        if (isEmpty) {
            return "{}"
        }
        val sb = StringBuilder()
        sb.append('{')

        var count = 0
        forEachIndex { i ->
            val key = keys[i]
            val value = values[i]
            // A map that holds itself prints (this) instead of recursing without end.
            sb.append(if (key === this) "(this)" else key)
            sb.append("=")
            sb.append(if (value === this) "(this)" else value)
            count++
            if (count < _size) sb.append(',').append(' ')
        }
        sb.append('}')

        return sb.toString()
    }

    /**
     * Returns true if the key exists in the map.
     */
    public operator fun contains(key: K): Boolean = findKeyIndex(key) >= 0

    /**
     * Returns true if the key exists in the map.
     */
    public fun containsKey(key: K): Boolean = findKeyIndex(key) >= 0

    /**
     * Returns true if the value exists in the map.
     */
    public fun containsValue(value: V): Boolean {
        forEachIndex { i -> if (value == values[i]) return true }
        return false
    }

    public operator fun get(key: K): V? {
        val index = findKeyIndex(key)
        @Suppress("UNCHECKED_CAST")
        return if (index >= 0) values[index] as V else null
    }

    // Calls [block] with the index of every occupied slot
    private inline fun forEachIndex(block: (index: Int) -> Unit) {
        val m: LongArray = metadata
        // The final long is never scanned; each long below it is one group of eight slots.
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // A group is skipped when every byte has its high bit set and bit 0 clear, so none of
            // its slots is occupied.
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // the last group only has the slots left before the sentinel
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // A byte with its high bit clear marks an occupied slot.
                    if ((slot and 0xFFL) < 0x80L) {
                        block((i shl 3) + j)
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return
            }
        }
    }

    // Returns the slot index of [key], or -1 when the key is absent
    private inline fun findKeyIndex(key: K): Int {
        // A null key hashes as 0. The multiply spreads the bits before they are split into the
        // start slot and the 7-bit tag.
        val scrambled: Int = (key?.hashCode() ?: 0) * -862048943
        val hash: Int = scrambled xor (scrambled shl 16)
        val h2: Int = hash and 0x7F // 7-bit short hash
        val _capacity: Int = _capacity
        // _capacity is used as a bit mask, so every probe offset stays within the slot range.
        var probeOffset: Int = (hash ushr 7) and _capacity
        var probeIndex = 0

        while (true) {
            val _metadata: LongArray = metadata
            val bucketIndex: Int = probeOffset shr 3
            val slotOffset: Int = (probeOffset and 0x7) shl 3
            // Reads eight slot bytes starting at probeOffset, taking the upper bytes from the next
            // long. When slotOffset is 0, the second term is masked to zero, because a Long shift
            // by 64 shifts by 0.
            val word: Long = (_metadata[bucketIndex] ushr slotOffset) or
                ((_metadata[bucketIndex + 1] shl (64 - slotOffset)) and (-slotOffset.toLong() shr 63))

            // XOR with h2 copied into every byte turns each byte equal to h2 into zero.
            val match = (h2 * 0x101010101010101L) xor word
            // Flags zero bytes by their high bit. A borrow can also flag a non-matching byte, and
            // the key comparison below rejects it.
            var matchBit: Long = (match
                .inv() and (match - 0x101010101010101L)
                    and -0x7f7f7f7f7f7f7f80L)
            while (matchBit != 0L) {
                val index: Int =
                    ((matchBit.countTrailingZeroBits() shr 3) + probeOffset) and
                        _capacity
                if (keys[index] == key) {
                    return index
                }
                matchBit = matchBit and (matchBit - 1L) // clear the least significant bit set
            }
            // The probe stops at a group holding a byte with its high bit set and bit 1 clear, and
            // reports the key absent.
            val maskEmpty = word and (word.inv() shl 6) and -0x7f7f7f7f7f7f7f80L
            if (maskEmpty != 0L) {
                return -1
            }
            // Steps grow by 8 each round, so the offset moves by 8, then 16, then 24.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and _capacity
        }
    }
}
