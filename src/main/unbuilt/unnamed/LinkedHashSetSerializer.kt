/*
 * Describes a list-like collection under the LinkedHashSet serial name.
 */
package unnamed

class LinkedHashSetSerializer(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String get() = "kotlin.collections.LinkedHashSet"
}
