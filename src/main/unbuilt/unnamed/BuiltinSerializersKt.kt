/*
 * Gives one entry point for each built-in serializer. Scalar types get companion extension
 * properties such as Int.intSerializer, arrays get plain top-level properties, and containers get
 * factory functions. Every property getter only returns the matching Builtin value. The container
 * factories pass the serializers they are given, in the same order, straight into the matching
 * Builtin call. No state is kept and no input is checked here.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Reached as Byte.byteSerializer, because the receiver is Byte's companion object rather than a
 * Byte value.
 */
@Suppress("UNCHECKED_CAST")
val Byte.Companion.byteSerializer: Serializer<Byte>
    get() = BuiltinByteSerializer

@Suppress("UNCHECKED_CAST")
val Char.Companion.charSerializer: Serializer<Char>
    get() = BuiltinCharSerializer

@Suppress("UNCHECKED_CAST")
val Double.Companion.doubleSerializer: Serializer<Double>
    get() = BuiltinDoubleSerializer

@Suppress("UNCHECKED_CAST")
val Float.Companion.floatSerializer: Serializer<Float>
    get() = BuiltinFloatSerializer

@Suppress("UNCHECKED_CAST")
val Int.Companion.intSerializer: Serializer<Int>
    get() = BuiltinIntSerializer

@Suppress("UNCHECKED_CAST")
val Long.Companion.longSerializer: Serializer<Long>
    get() = BuiltinLongSerializer

@Suppress("UNCHECKED_CAST")
val Short.Companion.shortSerializer: Serializer<Short>
    get() = BuiltinShortSerializer

@Suppress("UNCHECKED_CAST")
val String.Companion.stringSerializer: Serializer<String>
    get() = BuiltinStringSerializer

/**
 * These three are marked with opt-in annotations, so any caller must also opt in to
 * ExperimentalTime or ExperimentalUuidApi.
 */
@ExperimentalTime
@Suppress("UNCHECKED_CAST")
val Duration.Companion.durationSerializer: Serializer<Duration>
    get() = BuiltinDurationSerializer

@ExperimentalTime
@Suppress("UNCHECKED_CAST")
val Instant.Companion.instantSerializer: Serializer<Instant>
    get() = BuiltinInstantSerializer

@ExperimentalUuidApi
@Suppress("UNCHECKED_CAST")
val Uuid.Companion.uuidSerializer: Serializer<Uuid>
    get() = BuiltinUuidSerializer

/**
 * E is bounded by T, so kClass may name a supertype of the elements, for example Any::class with a
 * String serializer, giving Serializer<Array<String>>.
 */
@Suppress("UNCHECKED_CAST")
fun <T: Any, E: T> objectArraySerializer(kClass: KClass<T>, elementSerializer: Serializer<E>): Serializer<Array<E>> =
    BuiltinObjectArraySerializer(kClass, elementSerializer)

/**
 * Array serializers are top-level properties read by bare name, for example byteArraySerializer,
 * not extensions on the array types.
 */
@Suppress("UNCHECKED_CAST")
val booleanArraySerializer: Serializer<BooleanArray>
    get() = BuiltinBooleanArraySerializer

@Suppress("UNCHECKED_CAST")
val byteArraySerializer: Serializer<ByteArray>
    get() = BuiltinByteArraySerializer

@Suppress("UNCHECKED_CAST")
val charArraySerializer: Serializer<CharArray>
    get() = BuiltinCharArraySerializer

@Suppress("UNCHECKED_CAST")
val doubleArraySerializer: Serializer<DoubleArray>
    get() = BuiltinDoubleArraySerializer

@Suppress("UNCHECKED_CAST")
val floatArraySerializer: Serializer<FloatArray>
    get() = BuiltinFloatArraySerializer

@Suppress("UNCHECKED_CAST")
val intArraySerializer: Serializer<IntArray>
    get() = BuiltinIntArraySerializer

/**
 * Needs only the element serializer, with no KClass, unlike objectArraySerializer.
 */
@Suppress("UNCHECKED_CAST")
fun <T> listSerializer(elementSerializer: Serializer<T>): Serializer<List<T>> =
    BuiltinListSerializer(elementSerializer)

@Suppress("UNCHECKED_CAST")
val longArraySerializer: Serializer<LongArray>
    get() = BuiltinLongArraySerializer

/**
 * Covers a single Map.Entry. mapSerializer takes the same pair of serializers for a whole Map.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> mapEntrySerializer(
    keySerializer: Serializer<K>,
    valueSerializer: Serializer<V>,
): Serializer<Map.Entry<K, V>> = BuiltinMapEntrySerializer(keySerializer, valueSerializer)

@Suppress("UNCHECKED_CAST")
fun <K, V> mapSerializer(
    keySerializer: Serializer<K>,
    valueSerializer: Serializer<V>,
): Serializer<Map<K, V>> = BuiltinMapSerializer(keySerializer, valueSerializer)

@Suppress("UNCHECKED_CAST")
val nullSerializer: Serializer<Nothing>
    get() = BuiltinNothingSerializer

/**
 * Pair's first maps to keySerializer and second to valueSerializer, so swapping the arguments
 * swaps which component each one handles.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> pairSerializer(
    keySerializer: Serializer<K>,
    valueSerializer: Serializer<V>,
): Serializer<Pair<K, V>> = BuiltinPairSerializer(keySerializer, valueSerializer)

@Suppress("UNCHECKED_CAST")
val shortArraySerializer: Serializer<ShortArray>
    get() = BuiltinShortArraySerializer

@Suppress("UNCHECKED_CAST")
fun <A, B, C> tripleSerializer(
    aSerializer: Serializer<A>,
    bSerializer: Serializer<B>,
    cSerializer: Serializer<C>,
): Serializer<Triple<A, B, C>> = BuiltinTripleSerializer(aSerializer, bSerializer, cSerializer)

/**
 * These four are zero-argument functions rather than properties, so callers write
 * unsignedIntArraySerializer() with parentheses. Each still returns the named built-in.
 */
fun unsignedByteArraySerializer(): Serializer<UnsignedByteArray> = BuiltinUnsignedByteArraySerializer

fun unsignedIntArraySerializer(): Serializer<UnsignedIntArray> = BuiltinUnsignedIntArraySerializer

fun unsignedLongArraySerializer(): Serializer<UnsignedLongArray> = BuiltinUnsignedLongArraySerializer

fun unsignedShortArraySerializer(): Serializer<UnsignedShortArray> = BuiltinUnsignedShortArraySerializer

/**
 * Wraps serializer to support nullability.
 */
fun <T> Serializer<T>.nullableSerializer(): Serializer<T> =
    if (descriptor.isNullable) this else BuiltinNullableSerializer(this)

@Suppress("UNCHECKED_CAST")
val UnsignedByte.Companion.unsignedByteSerializer: Serializer<UnsignedByte>
    get() = BuiltinUnsignedByteSerializer

@Suppress("UNCHECKED_CAST")
val UnsignedInt.Companion.unsignedIntSerializer: Serializer<UnsignedInt>
    get() = BuiltinUnsignedIntSerializer

@Suppress("UNCHECKED_CAST")
val UnsignedLong.Companion.unsignedLongSerializer: Serializer<UnsignedLong>
    get() = BuiltinUnsignedLongSerializer

@Suppress("UNCHECKED_CAST")
val UnsignedShort.Companion.unsignedShortSerializer: Serializer<UnsignedShort>
    get() = BuiltinUnsignedShortSerializer

/**
 * The receiver is a UnitValue value, not a companion, so this is read from an instance, for
 * example value.inlineSerializer.
 */
@Suppress("UNCHECKED_CAST", "TRANSPARENT_OBJECT_CAN_BE_INSTANTIATED")
val UnitValue.inlineSerializer: Serializer<UnitValue>
    get() = BuiltinUnitSerializer

@Suppress("UNCHECKED_CAST")
val Boolean.Companion.booleanSerializer: Serializer<Boolean>
    get() = BuiltinBooleanSerializer
