/*
 * Exposes a text field's state and editing actions to Compose semantics. applySemantics hands the
 * current annotated text, transformed text and selection to the receiver, and registers action
 * lambdas that pass this node to handlers in the companion object. Those handlers read the node's
 * fields when invoked, so they act on whatever update stored last. Text edits go through the field
 * state's active session when there is one, and otherwise through onValueChange directly.
 */
package unnamed

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.w
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.D
import androidx.compose.ui.semantics.E
import androidx.compose.ui.semantics.a
import androidx.compose.ui.semantics.c
import androidx.compose.ui.semantics.n
import androidx.compose.ui.semantics.p
import androidx.compose.ui.semantics.q
import androidx.compose.ui.semantics.t
import androidx.compose.ui.semantics.ud
import androidx.compose.ui.semantics.uf
import androidx.compose.ui.semantics.uh
import androidx.compose.ui.semantics.uo
import androidx.compose.ui.semantics.ur
import androidx.compose.ui.semantics.ut
import androidx.compose.ui.semantics.uv
import androidx.compose.ui.semantics.ux
import androidx.compose.ui.semantics.uz
import androidx.compose.ui.semantics.z
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import kotlin.math.max
import kotlin.math.min

class TextFieldSemantics(
    var colorSource: TransformedText,
    var textFieldValue: TextFieldValue,
    var fieldState: TextFieldState,
    var enabled: Boolean,
    var editable: Boolean,
    var singleLine: Boolean,
    var offsetMapping: OffsetMapping,
    var selectionManager: TextFieldSelectionManager,
    var inputSession: androidx.compose.ui.text.input.ub,
    var focusRequester: FocusRequester
) : DelegatingNode(), SemanticsEntity {

    init {
        // Notify the node whenever the selection manager reports a change.
        selectionManager.j0 {
            ModifierOwnerResolver.requestLayout(this)
        }
    }

    override fun isTextField(): Boolean = true

    override fun applySemantics(receiver: SemanticsReceiver) {
        with(receiver) {
            t(textFieldValue.annotatedString)
            q(colorSource.text)
            E(textFieldValue.selection)
            n(androidx.compose.ui.autofill.uc.ua_4.ua())

            // Each action lambda captures this node rather than its current values, so a later
            // update changes what the handler sees without registering the action again.
            ut { onSetText(this@TextFieldSemantics, it) }

            if (!editable) uh()
            if (singleLine) a()

            // True only for editable true and enabled false; editable true with enabled true gives
            // false. updateText and onPasteAnnotated accept exactly this combination, so insert
            // and paste are registered only when they would edit.
            val editableTextIsNotPassword = editable && !enabled
            p(editableTextIsNotPassword)

            uo {
                collectText(this@TextFieldSemantics, it)
            }

            if (editableTextIsNotPassword) {
                D {
                    onInsertText(this@TextFieldSemantics, it)
                }

                ur {
                    onPasteAnnotated(this@TextFieldSemantics, receiver, it)
                }
            }

            z { start, end, relative ->
                onSetSelection(this@TextFieldSemantics, start, end, relative)
            }

            ux(inputSession.ue()) { sendTextToInput(this@TextFieldSemantics) }

            uv { requestFocusAndShow(this@TextFieldSemantics) }

            uz { onCopy(this@TextFieldSemantics) }

            // Cut is registered only when uv.uh(selection) returns false and the field is not
            // single-line. Paste also needs the editable-and-not-enabled combination.
            if (!androidx.compose.ui.text.uv.uh(textFieldValue.selection) && !singleLine) {
                ud { onCut(this@TextFieldSemantics) }
                if (editable && !enabled) {
                    uf { onPaste(this@TextFieldSemantics) }
                }
            }

            if (editableTextIsNotPassword) {
                c { onSelectAll(this@TextFieldSemantics) }
            }
        }
    }

    /**
     * Does nothing unless enabled is false and editable is true. With an active session it passes
     * a ClearTextOp followed by CommitTextOp(newText, 1) to ug.ua.uj. Without a session the
     * reported value is exactly newText.
     */
    fun updateText(
        fieldState: TextFieldState,
        newText: String,
        enabled: Boolean,
        editable: Boolean,
    ) {
        if (enabled || !editable) return
        val layoutResult = fieldState.activeSession

        if (layoutResult != null) {
            androidx.compose.foundation.text.ug.ua.uj(
                listOf<EditOp>(ClearTextOp(), CommitTextOp(newText, 1)),
                fieldState.editProcessor,
                fieldState.onValueChange,
                layoutResult,
            )
        } else {
            // The cursor collapses at the end of the new text: newText "hello" gives a collapsed
            // range at 5.
            fieldState.onValueChange(TextFieldValue(newText, TextRanges.collapsed(newText.length)))
        }
    }

    /**
     * Overwrites all ten properties. Semantics are invalidated only for changes to editable, the
     * derived flag, inputSession or singleLine, or a selection for which uv.uh returns false. A
     * change to colorSource, textFieldValue, offsetMapping or focusRequester alone invalidates
     * nothing.
     */
    fun update(
        colorSource: TransformedText,
        textFieldValue: TextFieldValue,
        fieldState: TextFieldState,
        enabled: Boolean,
        editable: Boolean,
        singleLine: Boolean,
        offsetMapping: OffsetMapping,
        selectionManager: TextFieldSelectionManager,
        inputSession: androidx.compose.ui.text.input.ub,
        focusRequester: FocusRequester
    ) {
        // Tandai pembaruan jika nilai atau mode editable/enabled berubah.
        val oldEnabled = this.editable && !this.enabled
        val newEnabled = editable && !enabled
        val oldSingleLine = this.singleLine // Baca variabel lokal sebelum pembaruan.

        val oldEditable = this.editable
        val oldFocusRequested = this.inputSession
        val oldUniversalImeEnabled = this.selectionManager

        this.colorSource = colorSource
        this.textFieldValue = textFieldValue
        this.fieldState = fieldState
        this.enabled = enabled
        this.editable = editable
        this.singleLine = singleLine
        this.offsetMapping = offsetMapping
        this.selectionManager = selectionManager
        this.inputSession = inputSession
        this.focusRequester = focusRequester

        // The selection test does not compare against the old value: whenever uv.uh returns false
        // for the new selection, every update invalidates semantics.
        if (editable != oldEditable || newEnabled != oldEnabled || inputSession != oldFocusRequested ||
            singleLine != oldSingleLine || !androidx.compose.ui.text.uv.uh(textFieldValue.selection)
        ) {
            SemanticsInvalidation.invalidateSemantics(this)
        }

        // Compared with !=, so an equal replacement manager is not hooked again, while a different
        // one gets the same j0 registration as in init.
        if (selectionManager != oldUniversalImeEnabled) {
            selectionManager.j0 {
                ModifierOwnerResolver.requestLayout(this)
            }
        }
    }

    companion object {
        // semantics blocks
        private val onSetText: (TextFieldSemantics, AnnotatedString) -> Boolean = { node, newText ->
            with(node) {
                // Both fill flags are set before updateText runs, so they change even when
                // updateText returns early, and the handler still returns true.
                fieldState.isFilled = true
                fieldState.isFillHighlighted = true

                updateText(fieldState, newText.text, enabled, editable)
                true
            }
        }

        /**
         * Cut, copy, paste and select-all delegate straight to the selection manager and return
         * true whatever it does.
         */
        private val onCut: (TextFieldSemantics) -> Boolean = { node ->
            with(node) {
                selectionManager.b()
                true
            }
        }

        private val onCopy: (TextFieldSemantics) -> Boolean = { node ->
            with(node) {
                selectionManager.i()
                true
            }
        }

        private val onPaste: (TextFieldSemantics) -> Boolean = { node ->
            with(node) {
                selectionManager.e()
                true
            }
        }

        private val onSelectAll: (TextFieldSemantics) -> Boolean = { node ->
            with(node) {
                selectionManager.S()
                true
            }
        }

        /**
         * Returns true only after appending the field state's layout result value. With no layout
         * result it adds nothing and returns false.
         */
        private val collectText: (node: TextFieldSemantics, results: MutableList<TextLayoutResult>) -> Boolean =
            { node, results ->
                with(node) {
                    if (fieldState.layoutResult != null) {
                        results.add(fieldState.layoutResult!!.value)
                        true
                    } else {
                        false
                    }
                }
            }

        /**
         * Goes through updateText, so the given text becomes the whole field value under the same
         * editable-and-not-enabled rule. True is returned even when nothing changed.
         */
        private val onInsertText: (node: TextFieldSemantics, text: AnnotatedString) -> Boolean =
            { node, text ->
                with(node) {
                    updateText(fieldState, text.text, enabled, editable)
                    true
                }
            }

        private val onPasteAnnotated:
            (
                node: TextFieldSemantics,
                textReceiver: SemanticsReceiver,
                text: AnnotatedString
            ) -> Boolean =
            { node, textReceiver, text ->
                    with(node) {
                        // Unlike onInsertText, this handler inserts at the selection. It returns
                        // false unless enabled is false and editable is true.
                        if (!enabled && editable) {
                            val layoutResult = fieldState.activeSession
                            if (layoutResult != null) {
                                androidx.compose.foundation.text.ug.ua.uj(
                                    listOf<EditOp>(FinishComposingOp(), CommitTextOp(text, 1)),
                                    fieldState.editProcessor,
                                    fieldState.onValueChange,
                                    layoutResult,
                                )
                            } else {
                                // No active session: replace the selection in the value directly.
                                val newEditText = StringSplitter.replaceRange(
                                    textFieldValue.text,
                                    androidx.compose.ui.text.uv.un(textFieldValue.selection),
                                    androidx.compose.ui.text.uv.ui(textFieldValue.selection),
                                    text,
                                ).toString()
                                // The cursor lands right after the inserted text: if
                                // uv.un(selection) is 2 and the text has 3 characters, the new
                                // collapsed selection is at 5.
                                val newSelection = TextRanges.collapsed(
                                    androidx.compose.ui.text.uv.un(textFieldValue.selection) +
                                        text.length,
                                )

                                fieldState.onValueChange(
                                    TextFieldValue(
                                        newEditText,
                                        newSelection,
                                    ),
                                )
                            }
                            true
                        } else {
                            false
                        }
                    }
            }

        private val onSetSelection:
            (
                node: TextFieldSemantics,
                start: Int,
                end: Int,
                relative: Boolean
            ) -> Boolean =
            { node, start, end, relative ->
                with(node) {
                    // translate character offset to internal offset:
                    val start = if (relative) start else offsetMapping.toInternalOffset(start)
                    // Relative offsets are used unmapped, while absolute ones go through
                    // offsetMapping.toInternalOffset first, so the checks below work in internal
                    // coordinates.
                    val end = if (relative) end else offsetMapping.toInternalOffset(end)

                    // Returns false when the field is not editable, when the range matches uv.un
                    // and uv.ui of the current selection, or when an offset falls outside the
                    // text; only the last case also calls j(). With text length 5, start 2 and end
                    // 7 fail because the max is 7, while start 3 and end 1 pass as
                    // TextRanges.of(3, 1).
                    if (!editable) {
                        false
                    } else if (start == androidx.compose.ui.text.uv.un(textFieldValue.selection) &&
                        end == androidx.compose.ui.text.uv.ui(textFieldValue.selection)
                    ) {
                        // do not set selection again if it's the same
                        false
                    } else if (min(start, end) < 0 ||
                        max(start, end) > textFieldValue.annotatedString.length
                    ) {
                        // do not accept offsets outside of the internal text
                        selectionManager.j()
                        false
                    } else {
                        // A relative request or a collapsed range calls j(), and any other range
                        // calls i(). The new value then keeps the annotated text and takes the
                        // requested range.
                        if (relative || start == end) {
                            selectionManager.j()
                        } else {
                            selectionManager.i()
                        }

                        fieldState.onValueChange(
                            TextFieldValue(
                                textFieldValue.annotatedString,
                                TextRanges.of(start, end),
                            ),
                        )

                        true
                    }
                }
            }

        /**
         * Uses the same inputSession.ue() value that applySemantics gives to ux, wrapped by ua.uj,
         * and returns true.
         */
        private val sendTextToInput: (node: TextFieldSemantics) -> Boolean = { node ->
            with(node) {
                fieldState.onImeActionPerformed(androidx.compose.ui.text.input.ua.uj(inputSession.ue()))
                true
            }
        }

        /**
         * Passes the field state, the focus requester and the negation of enabled to w, then
         * returns true without checking the outcome.
         */
        private val requestFocusAndShow: (node: TextFieldSemantics) -> Boolean = { node ->
            with(node) {
                w(
                    fieldState,
                    focusRequester,
                    !enabled,
                )
                true
            }
        }
    }
}
