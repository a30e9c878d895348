/*
 * Serializes CharArray by writing each char as an indexed element and reading elements back into a
 * CharArrayBuilder; the base class drives sizing and iteration.
 */
package unnamed

public object CharArraySerializer : KSerializer<CharArray>,
    PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(Char.serializer()) {
    override fun CharArray.collectionSize(): Int = size
    override fun empty(): CharArray = CharArray(0)
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: CharArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeCharElement(descriptor, index))
    }
    override fun CharArray.toBuilder(): CharArrayBuilder = CharArrayBuilder(this)
    override fun writeContent(encoder: CompositeEncoder, content: CharArray, size: Int) {
        // Only the first size chars are written, which may be fewer than content holds.
        for (i in 0 until size) encoder.encodeCharElement(descriptor, i, content[i])
    }
}
