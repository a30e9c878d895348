/*
 * Serializes UShort as an inline Short: 65535u is sent as -1 and decodes back to 65535u through
 * toUShort.
 */
package unnamed

object UShortSerializer : KSerializer<UShort> {
    override val descriptor: SerialDescriptor =
            inlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())

    override fun serialize(encoder: Encoder, value: UShort) = encoder.encodeInline(descriptor).encodeShort(value.toShort())

    override fun deserialize(decoder: Decoder): UShort = decoder.decodeInline(descriptor).decodeShort().toUShort()
}
