package com.lormetia.translate;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

/** Finds nodes of a Compose screen by the text or description a user reads, for the tests that tap them. */
public final class ComposeNodes {
    private ComposeNodes() {
    }

    /** The first clickable node under node whose text or description holds label, or null. */
    public static SemanticsNode clickable(SemanticsNode node, String label) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && find(node, label)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = clickable(child, label);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether node or a node under it shows label in its text or description. */
    public static boolean find(SemanticsNode node, String label) {
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText()) && config.get(SemanticsProperties.INSTANCE.getText()).toString().contains(label)) return true;
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription()) && config.get(SemanticsProperties.INSTANCE.getContentDescription()).contains(label)) return true;
        for (SemanticsNode child : node.getChildren()) if (find(child, label)) return true;
        return false;
    }
}
