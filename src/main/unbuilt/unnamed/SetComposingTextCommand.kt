package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * Sets the current composing text.
 *
 * @param annotatedText The composition string.
 * @param newCursorPosition The cursor position after string is committed.
 */
class SetComposingTextCommand(
    private val annotatedText: AnnotatedString,
    val newCursorPosition: Int
) : EditCommand {
    /**
     * Sets the current composing text.
     *
     * @param text The composition string.
     * @param newCursorPosition The cursor position after string is committed.
     */
    constructor(text: String, newCursorPosition: Int) : this(
        annotatedText = AnnotatedString(text),
        newCursorPosition = newCursorPosition
    )

    /**
     * The composition string.
     */
    val text: String get() = annotatedText.text

    override fun applyTo(buffer: EditingBuffer) {
        if (buffer.hasComposition()) {
            // The start is read before replace, which may change the buffer's composition and
            // selection.
            val compositionStart = buffer.compositionStart
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, text)
            // Empty text leaves no composition, so composing an empty string only deletes the old
            // range.
            if (text.isNotEmpty()) {
                buffer.setComposition(compositionStart, compositionStart + text.length)
            }
        } else {
            // With no composition, the selection is replaced and the inserted text becomes the
            // composition.
            val selectionStart = buffer.selectionStart
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, text)
            if (text.isNotEmpty()) {
                buffer.setComposition(selectionStart, selectionStart + text.length)
            }
        }

        // Example: with the cursor at 4 after inserting "ad", a newCursorPosition of 1 gives 4, 0
        // gives 2, and -1 gives 1.
        val newCursorPos = buffer.cursor + newCursorPosition

        val newCursorOffset = if (newCursorPosition > 0) {
            // The text was committed with a positive newCursorPosition, meaning that the new cursor
            // position is relative to the end of the committed text.
            // fix the cursor position
            // decrease cursor position by 1 as we spacified cursor position is exclusive
            // Example : text is `ab|c` i.e. cursor is at position 2
            // and commitText is "ad" with cursorPosition 1 (cursor at end)
            //       0123
            // new - abad|c
            // if we don't subtract the position by 1 then new cursor will be at a|dc
            newCursorPos - 1
        } else {
            // The text was committed with a negative or zero cursor position, meaning that the
            // cursor position is relative to the start of the committed text.
            newCursorPos - text.length
        }

        // The clamp keeps large positive or negative positions inside the buffer.
        buffer.cursor = newCursorOffset.coerceIn(0, buffer.length)
    }

    /**
     * Equality and hashCode use only the plain text, so commands that differ only in annotations
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SetComposingTextCommand) return false

        if (text != other.text) return false
        return newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "SetComposingTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
    }
}
