/*
 * Writes a String straight to the encoder and reads one back with decodeString, under the
 * primitive descriptor kotlin.String of kind STRING.
 */
package unnamed

object StringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        return decoder.decodeString()
    }

    override fun serialize(encoder: Encoder, value: String) {
        return encoder.encodeString(value)
    }
}
