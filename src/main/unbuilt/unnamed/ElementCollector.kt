/*
 * Collects Element2 items in insertion order and wraps them in an ElementList on build.
 */
package unnamed

class ElementCollector {
    private val elements = mutableListOf<Element2>()

    fun addElement(element: Element2): Boolean {
        elements.add(element)
        return true
    }

    fun build(): ElementList {
        return ElementList(elements)
    }
}
