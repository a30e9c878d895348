/*
 * Applies text-input edit commands to an EditingBuffer: committing plain or annotated text,
 * deleting around the selection by chars or code points, ending composition, and setting or
 * clamping ranges. Each of the seven EditProcessor commands runs its ...Internal twin inside
 * EditProcessor.edit, which passes the buffer to the lambda; the twins return Unit to fit that
 * lambda. Commits go through replaceTextMinimally, and deletions go through setSelection.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextRange;
import java.util.List;

public final class EditCommandsKt {
    public static final void commitText(EditProcessor editProcessor, String str, int i) {
        editProcessor.edit(editingBuffer -> {
            return commitTextInternal(str, i, editingBuffer);
        });
    }

    /**
     * Replaces the composing range if one exists, otherwise the selection, with str, then places
     * the cursor relative to the inserted text.
     */
    public static final Unit commitTextInternal(String str, int i, EditingBuffer buffer) {
        TextRange composition = buffer.getComposition();
        if (composition != null) {
            replaceTextMinimally(buffer, TextRange.getMin(composition.getPackedValue()), TextRange.getMax(composition.getPackedValue()), str);
        } else {
            replaceTextMinimally(buffer, TextRange.getMin(buffer.getSelection()), TextRange.getMax(buffer.getSelection()), str);
        }
        // replaceTextMinimally left the cursor just after the new text, so min is its end. A
        // positive i counts from there, and zero or negative counts from its start. Example:
        // inserting "abc" at 5 gives min 8; i = 1 gives 8, i = 0 gives 5, i = -2 gives 3, and the
        // result is then clamped to 0..length.
        int min = TextRange.getMin(buffer.getSelection());
        if (i > 0) {
            min += i - 1;
        } else {
            min -= str.length() - i;
        }
        buffer.setSelection(TextRangeKt.fromCursor(CountUtilsKt.coerceIn(min, 0, buffer.getLength())));
        return Unit.INSTANCE;
    }

    public static final void deleteSurroundingText(EditProcessor editProcessor, int i, int i2) {
        editProcessor.edit(editingBuffer -> {
            return deleteSurroundingTextInternal(i, i2, editingBuffer);
        });
    }

    /**
     * Deletes i chars before the selection and i2 after it, keeping the selection text. Negative
     * counts are only logged, not rejected.
     */
    public static final Unit deleteSurroundingTextInternal(int i, int i2, EditingBuffer editingBuffer) {
        if (!(i >= 0 && i2 >= 0)) {
            ToolbarLogger.log("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + i + " and " + i2 + " respectively.");
        }
        // The after-part is deleted first because it lies past the selection, so removing it
        // leaves the selection start read by the second step unchanged. Example: length 10, cursor
        // 4, i2 = 3 deletes 4..7.
        int max = TextRange.getMax(editingBuffer.getSelection());
        int end = max + i2;
        // on int overflow the end falls back to the buffer length
        int safeEnd = ((i2 ^ end) & (max ^ end)) < 0 ? editingBuffer.getLength() : end;
        setSelection(editingBuffer, TextRange.getMax(editingBuffer.getSelection()), Math.min(safeEnd, editingBuffer.getLength()));
        // Math.max(0, …) below keeps the start from going negative, so i = 9 with the cursor at 4
        // deletes 0..4.
        int min = TextRange.getMin(editingBuffer.getSelection());
        int start = min - i;
        // on int overflow the start falls back to 0
        setSelection(editingBuffer, Math.max(0, ((i ^ min) & (min ^ start)) < 0 ? 0 : start), TextRange.getMin(editingBuffer.getSelection()));
        return Unit.INSTANCE;
    }

    public static final void deleteSurroundingCodePoints(EditProcessor editProcessor, int i, int i2) {
        editProcessor.edit(editingBuffer -> {
            return deleteSurroundingCodePointsInternal(i, i2, editingBuffer);
        });
    }

    /**
     * Works like deleteSurroundingTextInternal but counts code points: each step takes two chars
     * when they form a surrogate pair, else one.
     */
    public static final Unit deleteSurroundingCodePointsInternal(int i, int i2, EditingBuffer editingBuffer) {
        if (!(i >= 0 && i2 >= 0)) {
            ToolbarLogger.log("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + i + " and " + i2 + " respectively.");
        }
        // i3 counts chars to remove before the cursor, and it takes everything before the cursor
        // once a step reaches the start. Example: "a😀" with the cursor at 3 and i = 1: chars 1 and
        // 2 are a high and a low surrogate, so i3 = 2 and only the emoji goes.
        int i3 = 0;
        for (int i4 = 0; i4 < i; i4++) {
            int i5 = i3 + 1;
            if (TextRange.getMin(editingBuffer.getSelection()) <= i5) {
                i3 = TextRange.getMin(editingBuffer.getSelection());
                break;
            }
            if (isSurrogatePair(editingBuffer.getText().charAt((TextRange.getMin(editingBuffer.getSelection()) - i5) - 1), editingBuffer.getText().charAt(TextRange.getMin(editingBuffer.getSelection()) - i5))) {
                i3 += 2;
            } else {
                i3 = i5;
            }
        }
        // i6 does the same after the selection end, taking the rest of the text once a step would
        // reach the end.
        int i6 = 0;
        for (int i7 = 0; i7 < i2; i7++) {
            int i8 = i6 + 1;
            if (TextRange.getMax(editingBuffer.getSelection()) + i8 >= editingBuffer.getLength()) {
                i6 = editingBuffer.getLength() - TextRange.getMax(editingBuffer.getSelection());
                break;
            }
            if (isSurrogatePair(editingBuffer.getText().charAt((TextRange.getMax(editingBuffer.getSelection()) + i8) - 1), editingBuffer.getText().charAt(TextRange.getMax(editingBuffer.getSelection()) + i8))) {
                i6 += 2;
            } else {
                i6 = i8;
            }
        }
        // The same after-then-before order as deleteSurroundingTextInternal, for the same reason.
        setSelection(editingBuffer, TextRange.getMax(editingBuffer.getSelection()), TextRange.getMax(editingBuffer.getSelection()) + i6);
        setSelection(editingBuffer, TextRange.getMin(editingBuffer.getSelection()) - i3, TextRange.getMin(editingBuffer.getSelection()));
        return Unit.INSTANCE;
    }

    public static final void finishComposingText(EditProcessor editProcessor) {
        editProcessor.edit(editingBuffer -> {
            return finishComposingTextInternal(editingBuffer);
        });
    }

    public static final Unit finishComposingTextInternal(EditingBuffer editingBuffer) {
        editingBuffer.clearComposition();
        return Unit.INSTANCE;
    }

    /**
     * Deletes the text between i and i2, in either order, once SelectionUtils has validated the
     * range. Both selection ends are mapped with offsetAfterDelete, so a selection inside the hole
     * collapses to its start.
     */
    public static final void setSelection(EditingBuffer editingBuffer, int i, int i2) {
        TextRange composition = editingBuffer.getComposition();
        int start = Math.min(i, i2);
        int end = Math.max(i, i2);
        SelectionUtils.validateSelection(editingBuffer, start, end);
        long selection = editingBuffer.getSelection();
        editingBuffer.replace(start, end, "");
        editingBuffer.setSelection(TextRangeKt.fromRange(offsetAfterDelete(TextRange.getStart(selection), start, end), offsetAfterDelete(TextRange.getEnd(selection), start, end)));
        if (composition != null) {
            // The composing range is refitted around the deletion. If nothing is left it is
            // dropped; otherwise the new bounds are passed back to the buffer.
            long range = SelectionUtils.normalizeRange(composition.getPackedValue(), start, end, 0);
            if (TextRange.isCollapsed(range)) {
                editingBuffer.clearComposition();
            } else {
                // mask 4 leaves the third argument at its default
                EditingBuffer.replaceInternal$default(editingBuffer, TextRange.getStart(range), TextRange.getEnd(range), null, 4, null);
            }
        }
    }

    /**
     * Replaces i..i2 with charSequence while touching only the part that differs. Equal text
     * clears the composition and marks no change instead. The cursor always ends after the full
     * new text.
     */
    public static final void replaceTextMinimally(EditingBuffer editingBuffer, int i, int i2, CharSequence charSequence) {
        int start = Math.min(i, i2);
        int end = Math.max(i, i2);
        int length = charSequence.length();
        int min = Math.min(charSequence.length(), end - start);
        // The prefix scan is capped at the shorter span, and the suffix scan stops where it would
        // meet the prefix. Example: replacing "hello" with "help" keeps "hel", finds no shared
        // suffix, and replaces only "lo" with "p".
        int i3 = 0;
        while (i3 < min && charSequence.charAt(i3) == editingBuffer.getText().charAt(start + i3)) {
            i3++;
        }
        while (end > start + i3 && length > i3 && charSequence.charAt(length - 1) == editingBuffer.getText().charAt(end - 1)) {
            length--;
            end--;
        }
        if (start + i3 == end && i3 == length) {
            editingBuffer.clearComposition();
            editingBuffer.markNoChange();
        } else {
            editingBuffer.replace(start + i3, end, charSequence.subSequence(i3, length));
        }
        editingBuffer.setSelection(TextRangeKt.fromCursor(start + charSequence.length()));
    }

    /**
     * Offsets after the deleted range shift left by its length, and offsets inside it snap to
     * start. Example for deleting 3..6: 8 becomes 5, 4 becomes 3, and 2 stays 2.
     */
    private static int offsetAfterDelete(int pos, int start, int end) {
        if (pos >= end) {
            return pos - (end - start);
        }
        return Math.min(pos, start);
    }

    public static final boolean isSurrogatePair(char c2, char c3) {
        return Character.isHighSurrogate(c2) && Character.isLowSurrogate(c3);
    }

    public static final void setSelectionRange(EditProcessor editProcessor, int i, int i2) {
        editProcessor.edit(editingBuffer -> {
            return setSelectionRangeInternal(i, i2, editingBuffer);
        });
    }

    /**
     * Clears any composition and clamps both offsets to 0..length, then passes them in ascending
     * order to replaceInternal$default; equal bounds pass nothing. Example: i = 8 and i2 = 2 on
     * length 5 give 2..5.
     */
    public static final Unit setSelectionRangeInternal(int i, int i2, EditingBuffer editingBuffer) {
        if (editingBuffer.hasComposition()) {
            editingBuffer.clearComposition();
        }
        int coerceIn = CountUtilsKt.coerceIn(i, 0, editingBuffer.getLength());
        int coerceIn2 = CountUtilsKt.coerceIn(i2, 0, editingBuffer.getLength());
        if (coerceIn != coerceIn2) {
            if (coerceIn < coerceIn2) {
                EditingBuffer.replaceInternal$default(editingBuffer, coerceIn, coerceIn2, null, 4, null);
            } else {
                EditingBuffer.replaceInternal$default(editingBuffer, coerceIn2, coerceIn, null, 4, null);
            }
        }
        return Unit.INSTANCE;
    }

    public static final void commitAnnotatedText(EditProcessor editProcessor, String str, int i, List<AnnotatedString.Range<AnnotatedString.Annotation>> list) {
        editProcessor.edit(editingBuffer -> {
            return commitAnnotatedTextInternal(str, list, i, editingBuffer);
        });
    }

    /**
     * Like commitTextInternal, but it also applies list to the span the new text occupies. That
     * span starts at the replaced range's min, read before the replacement; empty text skips this
     * step.
     */
    public static final Unit commitAnnotatedTextInternal(String str, List list, int i, EditingBuffer editingBuffer) {
        int min;
        TextRange composition = editingBuffer.getComposition();
        if (composition != null) {
            replaceTextMinimally(editingBuffer, TextRange.getMin(composition.getPackedValue()), TextRange.getMax(composition.getPackedValue()), str);
            if (str.length() > 0) {
                editingBuffer.replaceAnnotations(TextRange.getMin(composition.getPackedValue()), TextRange.getMin(composition.getPackedValue()) + str.length(), list);
            }
        } else {
            int min2 = TextRange.getMin(editingBuffer.getSelection());
            replaceTextMinimally(editingBuffer, min2, TextRange.getMax(editingBuffer.getSelection()), str);
            if (str.length() > 0) {
                editingBuffer.replaceAnnotations(min2, min2 + str.length(), list);
            }
        }
        int min3 = TextRange.getMin(editingBuffer.getSelection());
        if (i > 0) {
            min = (min3 + i) - 1;
        } else {
            min = (min3 + i) - str.length();
        }
        editingBuffer.setSelection(TextRangeKt.fromCursor(CountUtilsKt.coerceIn(min, 0, editingBuffer.getLength())));
        return Unit.INSTANCE;
    }

    public static final void setSelectionClamped(EditProcessor editProcessor, int i, int i2) {
        editProcessor.edit(editingBuffer -> {
            return setSelectionClampedInternal(editProcessor, i, i2, editingBuffer);
        });
    }

    /**
     * Clamps i and i2 into the range that mapToRange gives for the whole buffer, then lets
     * constrain adjust the result. Example: with a mapped range of 0..10, i = -3 and i2 = 14 give
     * 0..10.
     */
    public static final Unit setSelectionClampedInternal(EditProcessor editProcessor, int i, int i2, EditingBuffer editingBuffer) {
        long mapToRange = editProcessor.mapToRange(TextRangeKt.fromRange(0, editingBuffer.getLength()));
        int start = TextRange.getStart(mapToRange);
        int end = TextRange.getEnd(mapToRange);
        int clampedStart = i < start ? start : i;
        if (clampedStart > end) {
            clampedStart = end;
        }
        int start2 = TextRange.getStart(mapToRange);
        int end2 = TextRange.getEnd(mapToRange);
        int clampedEnd = i2 < start2 ? start2 : i2;
        editingBuffer.setSelection(editProcessor.constrain(TextRangeKt.fromRange(clampedStart, clampedEnd <= end2 ? clampedEnd : end2)));
        return Unit.INSTANCE;
    }
}
