/*
 * Adds to the collector an element that ElementFactory creates from the selector, which may be
 * null.
 */
package unnamed

fun ElementCollector.contains(normalCssSelector: String?) = this.addElement(
    ElementFactory.create(normalCssSelector)
)
