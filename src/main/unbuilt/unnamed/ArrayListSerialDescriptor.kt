/*
 * Describes ArrayList collections, reporting kotlin.collections.ArrayList as the serial name.
 */
package unnamed

internal class ArrayListSerialDescriptor(elementDesc: SerialDescriptor) : CollectionLikeSerializer(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.ArrayList"
}
