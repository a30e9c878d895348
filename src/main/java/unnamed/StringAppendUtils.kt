/*
 * Appends one element through transform if one is given; otherwise null, CharSequence and Char are
 * appended directly and anything else through toString().
 */
package unnamed

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
