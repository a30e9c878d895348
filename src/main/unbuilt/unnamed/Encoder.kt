/*
 * Declares the write calls that a serializer makes to output one value. Three members have
 * defaults: beginCollection ignores size and delegates to beginStructure, encodeSerializableValue
 * passes this encoder to the serializer, and encodeNotNullMark does nothing.
 */
package unnamed

interface Encoder {
    fun encodeString(value: String)

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    val serializersModule: SerializersModule

    fun encodeDouble(value: Double)

    fun encodeByte(value: Byte)

    fun encodeInline(descriptor: SerialDescriptor): Encoder

    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    fun encodeLong(value: Long)

    fun beginCollection(descriptor: SerialDescriptor, size: Int): CompositeEncoder {
        return beginStructure(descriptor)
    }

    fun encodeNull()

    fun encodeShort(value: Short)

    fun encodeBoolean(value: Boolean)

    fun encodeFloat(value: Float)

    fun <T> encodeSerializableValue(serializer: SerializationStrategy<in T>, value: T) {
        serializer.serialize(this, value)
    }

    fun encodeChar(value: Char)

    fun encodeNotNullMark() {}

    fun encodeInt(value: Int)
}
