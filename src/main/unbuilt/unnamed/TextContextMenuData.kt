/*
 * Holds the components of a text context menu, with one shared empty instance.
 */
package unnamed

/**
 * Data for context menu.
 */
internal class TextContextMenuData(
    val components: List<TextContextMenuComponent>,
    ) {
    override fun toString(): String {
        // Puts each component on its own tab-indented line; for example, components a and b give
        // "[\n\ta\n\tb\n]".
        val componentsString = components.joinToString(
            separator = "\n\t",
            prefix = "[\n\t",
            postfix = "\n]"
        )
        return "TextContextMenuData(components=$componentsString)"
    }

    companion object {
        val Empty = TextContextMenuData(components = emptyList())
    }
}
