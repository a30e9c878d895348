package unnamed

/**
 * Descriptor of a [HashSet] whose elements are described by the given element descriptor.
 */
internal class HashSetDescriptor(
    elementDesc: fua,
) : j37(elementDesc) {
    /**
     * Always returns the same fixed name, regardless of the element descriptor.
     */
    override fun uh(): String = "kotlin.collections.HashSet"
}
