/*
 * Holds the handler node that subclasses use to show or hide a text context menu toolbar. The node
 * must be attached with setToolbarHandlerNode before requireToolbarHandlerNode is called.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;

import kotlin.KotlinNothingValueException;

public abstract class ToolbarRequester {
    public TextContextMenuToolbarHandlerNode toolbarHandlerNode;

    public abstract void hideToolbar();

    public abstract void showToolbar();

    public final void setToolbarHandlerNode(TextContextMenuToolbarHandlerNode handlerNode) {
        this.toolbarHandlerNode = handlerNode;
    }

    public final TextContextMenuToolbarHandlerNode getToolbarHandlerNode() {
        return this.toolbarHandlerNode;
    }

    /**
     * Returns the attached node. Otherwise it reports "not initialized" through ToolbarLogger, and
     * the KotlinNothingValueException line runs only if that call returns.
     */
    public final TextContextMenuToolbarHandlerNode requireToolbarHandlerNode() {
        TextContextMenuToolbarHandlerNode node = this.toolbarHandlerNode;
        if (node != null) {
            return node;
        }
        ToolbarLogger.throwIllegalState("ToolbarRequester is not initialized.");
        throw new KotlinNothingValueException();
    }
}
