package com.lormetia.translate.ui.grammar.drag

/**
 * Turns the range a finger drags over into selection changes for [SelectionHandler]. In
 * [Mode.Simple] the items between the first and the current position are selected, and items the
 * drag leaves again are deselected.
 */
class DragSelectionProcessor(private val selectionHandler: SelectionHandler) {

    enum class Mode { Simple }

    interface SelectionHandler {
        fun getSelection(): Set<Int>

        fun isSelected(position: Int): Boolean

        fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean)
    }

    private var mode = Mode.Simple

    fun withMode(mode: Mode): DragSelectionProcessor = apply { this.mode = mode }

    fun onSelectionStarted(start: Int) = selectionHandler.updateSelection(start, start, true, true)

    fun onSelectionChanged(start: Int, end: Int, isSelected: Boolean) =
        selectionHandler.updateSelection(start, end, isSelected, false)
}
