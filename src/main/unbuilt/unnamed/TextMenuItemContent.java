/*
 * Adapts one text context-menu item into a composable function that returns its label. invoke
 * unboxes the change flags and calls resolveLabel, which wraps the lookup in a replaceable group
 * and, while composition tracing is on, in a trace event.
 */
package unnamed;

import androidx.compose.foundation.text.TextContextMenuItems;

import kotlin.jvm.functions.Function2;

public final class TextMenuItemContent implements Function2<ComposerHandle, Integer, String> {
    public final TextContextMenuItems item;

    public TextMenuItemContent(TextContextMenuItems textContextMenuItems) {
        this.item = textContextMenuItems;
    }

    public final String resolveLabel(ComposerHandle composer, int changed) {
        // The same group key is used here and for the trace event. endReplaceableGroup must run on
        // every path, or the composer's group nesting breaks.
        composer.startReplaceableGroup(-1744780674);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-1744780674, changed, -1, "androidx.compose.foundation.text.TextItem.<anonymous> (ContextMenu.android.kt:202)");
        }
        // The nested call gets 0 as its changed flags.
        String resolvedString = this.item.resolvedString(composer, 0);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return resolvedString;
    }

    @Override
    public String invoke(ComposerHandle composer, Integer num) {
        // A null Integer would throw NullPointerException on unboxing.
        return resolveLabel(composer, num.intValue());
    }
}
