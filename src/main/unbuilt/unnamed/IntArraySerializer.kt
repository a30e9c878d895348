/*
 * Serializes IntArray through PrimitiveArraySerializer. Decoding appends each int to an
 * IntArrayBuilder in arrival order. Encoding writes the first size elements, each under its own
 * index.
 */
package unnamed

internal object IntArraySerializer : KSerializer<IntArray>,
    PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(Int.serializer()) {
    override fun emptyArray(): IntArray = intArrayOf()

    override fun IntArray.toBuilder(): IntArrayBuilder = IntArrayBuilder(this)

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: IntArrayBuilder,
        checkIndex: Boolean
    ) {
        // The index only selects the element to decode. checkIndex is not used.
        builder.append(decoder.decodeIntElement(descriptor, index))
    }

    override fun writeContent(
        encoder: CompositeEncoder,
        content: IntArray,
        size: Int
    ) {
        // Only indices 0 until size are written, which is the whole array when size comes from
        // collectionSize.
        repeat(size) { encoder.encodeIntElement(descriptor, it, content[it]) }
    }

    override fun IntArray.collectionSize(): Int = size
}
