/*
 * Sizing helpers and shared constants for an open-addressing map.
 */
package unnamed

import kotlin.jvm.JvmField

@JvmField
val emptyGroupWords = longArrayOf(-9187201950435737345L, -1L)

/**
 * One instance is shared by every emptyScatterMap call, whatever the type arguments.
 */
private val emptyMapInstance = OpenAddressMap<Any, Any>(0)

@Suppress("UNCHECKED_CAST")
internal fun <K, V> emptyScatterMap(): ScatterMap<K, V> =
    emptyMapInstance as ScatterMap<K, V>

/**
 * Capacity 7 gives 6, 15 gives 14 and 31 gives 28.
 */
internal inline fun maxLoadForCapacity(capacity: Int): Int =
    // Load factor is 87.5%
    if (capacity == 7) {
        6
    } else {
        capacity - capacity / 8
    }

/**
 * The inverse of maxLoadForCapacity: max load 7 gives 8, 14 gives 14 + 13 / 7 = 15, and 28 gives
 * 31.
 */
internal inline fun capacityForMaxLoad(maxLoad: Int): Int =
    // Load factor is 87.5%
    if (maxLoad == 7) {
        8
    } else {
        maxLoad + (maxLoad - 1) / 7
    }

/**
 * x = 5 has 29 leading zero bits, so -1 ushr 29 gives 7. A value of zero or less gives 0.
 */
@PublishedApi
internal inline fun lowBitMask(x: Int): Int =
    if (x > 0) {
        -0x1 ushr x.countLeadingZeroBits()
    } else {
        0
    }

/**
 * 0 grows to 6, 7 grows to 15 and 15 grows to 31.
 */
@PublishedApi
internal fun nextCapacity(capacity: Int) = if (capacity == 0) 6 else capacity * 2 + 1

@PublishedApi
internal fun <K, V> newScatterMap(): OpenAddressMap<K, V> = OpenAddressMap()
