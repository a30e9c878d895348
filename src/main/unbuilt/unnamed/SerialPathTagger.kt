package unnamed

internal abstract class SerialPathTagger() : TagStackDecoder<String>() {

    /**
     * Final, so every tag passes through withNestedName.
     */
    override final fun SerialDescriptor.getTag(index: Int): String = withNestedName(elementName(this, index))

    /**
     * Returns the name used for the element at [index], which can be overridden
     * to enable custom nested naming.
     */
    open fun elementName(descriptor: SerialDescriptor, index: Int): String =
        descriptor.getElementName(index)

    /**
     * At the root there is no parent, so "" is passed as the parent name.
     */
    fun withNestedName(nestedName: String): String = combineName(currentTagOrNull ?: "", nestedName)

    abstract fun combineName(parentName: String, childName: String): String

    /**
     * An empty stack gives "$"; tags ["a", "b"] give "$.a.b".
     */
    fun getPath(): String = if (tagStack.isEmpty()) "$" else tagStack.joinToString(prefix = "$.", separator = ".")
}
