/*
 * Declares a pull-style reader for serialized data. It reads primitives one at a time, reads enums
 * as an Int index, and handles inline values and nullable markers. Nested structures are opened
 * with beginStructure, which returns a CompositeDecoder. decodeSerializableValue by default hands
 * this decoder to the given deserializer.
 */
package unnamed

public interface Decoder {

    public fun decodeBoolean(): Boolean

    public fun decodeByte(): Byte

    public fun decodeShort(): Short

    public fun decodeChar(): Char

    public fun decodeInt(): Int

    public fun decodeLong(): Long

    public fun decodeFloat(): Float

    public fun decodeDouble(): Double

    public fun decodeString(): String

    public fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    public fun decodeInline(descriptor: SerialDescriptor): Decoder

    public fun decodeNotNullMark(): Boolean

    /**
     * The return type Nothing? allows only null as a result.
     */
    public fun decodeNull(): Nothing?

    public fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    public fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder
}
