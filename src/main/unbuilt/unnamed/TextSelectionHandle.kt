/*
 * Connects one selectable text element, identified by selectionId, to a TextSelectionController
 * and draws its selection highlight. updateLayoutResult and updateCoordinates store the latest
 * measure policy and text layout in handleParams, and the modifier and registered entry read them
 * back lazily through the companion accessors. onRemembered registers an entry, and onForgotten or
 * onAbandoned hands it back. draw looks up this id's handle pair and fills the selected range's
 * path in color.
 */
package unnamed

internal class TextSelectionHandle(
    private val selectionId: Long,
    private val selectionRegistry: TextSelectionController,
    val color: Long,
    private var handleParams: HandleParams = HandleParams.empty
) : RememberListener {
    /**
     * The lambda reads handleParams each time it runs, so it sees the current measurePolicy rather
     * than the one present at construction.
     */
    private val modifier = selectionModifier(
        selectionRegistry,
        selectionId
    ) { startLayoutOf(this) }.hoverIcon(CursorIcon.text)
    /**
     * Stays null before onRemembered and after release, and draw then treats lastOffset as 0.
     */
    private var handle: SelectableEntry? = null

    override fun onRemembered() {
        handle = selectionRegistry.transformToLocal(
            androidx.compose.foundation.text.selection.ua(selectionId, { endLayoutOf(this) }) {
                coordinatesOf(this)
            }
        )
    }

    /**
     * The entry is nulled after it is handed back, so release happens at most once even if
     * onAbandoned follows.
     */
    override fun onForgotten() {
        handle?.let {
            selectionRegistry.setLayoutCoordinates(it)
            handle = null
        }
    }

    override fun onAbandoned() {
        handle?.let {
            selectionRegistry.setLayoutCoordinates(it)
            handle = null
        }
    }

    fun draw(drawScope: CanvasScope) {
        val handlePair = selectionRegistry.getSelectionHandles()[selectionId]
        if (handlePair != null) {
            // When the handles are crossed, start and end swap places
            val startOffset = if (handlePair.ud()) {
                handlePair.uc()
            } else {
                handlePair.ue()
            }.uc()
            val endOffset = if (handlePair.ud()) {
                handlePair.ue()
            } else {
                handlePair.uc()
            }.uc()
            // Equal offsets mean an empty selection, so nothing is drawn. Both ends are capped at
            // lastOffset; for example, range 3..40 with lastOffset 25 draws 3..25.
            if (startOffset != endOffset) {
                val lastOffset = handle?.lastOffset ?: 0
                val handlePath = handleParams.getPathForRange(
                    startOffset.coerceAtMost(lastOffset),
                    endOffset.coerceAtMost(lastOffset)
                )
                if (handlePath != null) {
                    if (handleParams.shouldClip) {
                        val drawSize = drawScope.size
                        // drawScope.size packs the width's float bits in the high 32 bits and the
                        // height's in the low 32 bits.
                        val clipWidth = Float.fromBits((drawSize shr 32).toInt())
                        val clipHeight = Float.fromBits((drawSize and 0xffffffffL).toInt())
                        val clipOp = Mode2.intersect
                        val drawContext = drawScope.drawContext
                        val drawContextSize = drawContext.size
                        // The canvas is saved before clipping and restored in finally, together
                        // with the saved size, so the clip does not carry into later drawing even
                        // if drawPath throws.
                        drawContext.canvas.save()
                        try {
                            drawContext.transform.clipRect(
                                0.0f, 0.0f,
                                clipWidth, clipHeight, clipOp
                            )
                            drawScope.drawPath(handlePath, color)
                        } finally {
                            drawContext.canvas.restore()
                            drawContext.size = drawContextSize
                        }
                    } else {
                        drawScope.drawPath(handlePath, color)
                    }
                }
            }
        }
    }

    fun getModifier(): androidx.compose.ui.ub {
        return modifier
    }

    fun updateLayoutResult(layoutResult: MeasurePolicy) {
        handleParams = handleParams.copy(measurePolicy = layoutResult)
        selectionRegistry.moveHandle(selectionId)
    }

    fun updateCoordinates(coordinates: TextLayout) {
        val previousCoordinates = handleParams.textLayout
        // setLastPosition is called only when the text itself changed; the first layout and a
        // relayout of the same text do not trigger it.
        if (previousCoordinates != null && previousCoordinates.layoutInput.text != coordinates.layoutInput.text) {
            selectionRegistry.setLastPosition(selectionId)
        }
        handleParams = handleParams.copy(textLayout = coordinates)
    }

    companion object {
        private fun startLayoutOf(handle: TextSelectionHandle): MeasurePolicy? {
            return handle.handleParams.measurePolicy
        }

        private fun endLayoutOf(handle: TextSelectionHandle): MeasurePolicy? {
            return handle.handleParams.measurePolicy
        }

        private fun coordinatesOf(handle: TextSelectionHandle): TextLayout? {
            return handle.handleParams.textLayout
        }
    }
}
