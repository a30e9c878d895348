/*
 * Derives a hash and a readable signature from a SerialDescriptor's serial name and its elements.
 * The hash also folds in the type parameters and each element descriptor's serial name and kind.
 */
package unnamed

fun SerialDescriptor.hashSignature(typeParams: Array<SerialDescriptor>): Int {
    val ci = serialName.hashCode() * 31 + typeParams.contentHashCode()
    val elements = SerialDescriptors.elementDescriptors(this)
    val namesHash = elements.fold(1) { acc, el -> acc * 31 + (el.serialName?.hashCode() ?: 0) }
    val kindsHash = elements.fold(1) { acc, el -> acc * 31 + (el.kind?.hashCode() ?: 0) }

    return (ci * 31 + namesHash) * 31 + kindsHash
}

fun SerialDescriptor.toSignatureString(): String {
    // A descriptor Point with elements x and y of kotlin.Int renders as Point(x: kotlin.Int, y:
    // kotlin.Int).
    return (0 until elementsCount).joinToString(prefix = "$serialName(", postfix = ")", separator = ", ") { idx -> formatParameter(idx) }
}

fun SerialDescriptor.formatParameter(index: Int): CharSequence {
    val name = getElementName(index)
    val type = getElementDescriptor(index)
    val typeString = type.serialName
    return "$name: $typeString"
}
