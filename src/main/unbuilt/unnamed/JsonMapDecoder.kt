package unnamed

/**
 * Decodes a JsonObject as a map by presenting each entry as two consecutive elements: the key,
 * then its value.
 */
internal class JsonMapDecoder(
    json: JsonCodec,
    private val jsonObject: JsonObject
) : AbstractJsonTreeDecoder(json, jsonObject) {

    private val keys: List<String> = jsonObject.keys.toList()
    /**
     * Two elements per key, so three keys give indices 0 to 5.
     */
    private val size: Int = keys.size * 2
    private var position = -1

    /**
     * Index / 2 maps both the key element and the value element to the same key name.
     */
    override fun elementName(descriptor: SerialDescriptor, index: Int): String = keys[index / 2]

    /**
     * Even positions decode the key itself as a JsonPrimitive, and odd positions look up that
     * key's value.
     */
    override fun currentElement(tag: String): JsonElement = if (position % 2 == 0) {
        JsonPrimitive(tag)
    } else {
        jsonObject.getValue(tag)
    }

    override fun getCurrent(): JsonObject = jsonObject

    override fun endStructure(descriptor: SerialDescriptor) { }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // Yields 0 through size - 1 and then DECODE_DONE, so an empty object finishes at once.
        if (position < size - 1) {
            position++
            return position
        } else {
            return CompositeDecoder.DECODE_DONE
        }
    }
}
