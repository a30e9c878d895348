/*
 * Serializes Int as a primitive INT, handing the value straight to the encoder's and decoder's int
 * methods.
 */
package unnamed

object IntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "kotlin.Int",
        PrimitiveKind.INT
    )

    override fun deserialize(decoder: Decoder): Int {
        return decoder.decodeInt()
    }

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeInt(value)
    }
}
