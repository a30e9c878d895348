/*
 * Serializer that passes Boolean straight through the format's primitive boolean encode and decode
 * calls.
 */
package unnamed

object BooleanSerializer : KSerializer<Boolean> {
    /**
     * Kind BOOLEAN tells formats to expect a bare primitive.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }

    override fun deserialize(decoder: Decoder): Boolean {
        return decoder.decodeBoolean()
    }

}
