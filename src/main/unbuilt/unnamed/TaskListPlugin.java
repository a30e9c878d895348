/*
 * Markdown plugin that turns list items whose first literal starts with a bracketed marker into
 * checkbox nodes. configure walks the whole tree with CheckboxListVisitor and returns the same
 * root. The visitor replaces each matching item, then continues into the new checkbox, so nested
 * items are converted as well.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskListPlugin implements MarkdownPlugin {
    public static class CheckboxListVisitor extends NodeVisitor {
        public static final Pattern CHECKBOX_PATTERN = Pattern.compile("^\\[([xX\\s])]\\s+(.*)");

        public CheckboxListVisitor() {
        }

        @Override
        public void visit(VisitorContext visitorContext) {
            BaseVisitable BaseVisitable = visitorContext.getNode();
            String literal;
            if (BaseVisitable instanceof ListItemNode) {
                BaseVisitable firstChild = BaseVisitable.getFirstChild();
                if (firstChild instanceof LiteralNode) {
                    Matcher matcher = CHECKBOX_PATTERN.matcher(((LiteralNode) firstChild).getLiteral());
                    if (matcher.matches()) {
                        String group = matcher.group(1);
                        // Only x or X counts as checked; a whitespace marker is unchecked.
                        CheckBoxNode checkBoxNode = new CheckBoxNode("x".equals(group) || "X".equals(group));
                        ListItemNode ListItemNode = new ListItemNode();
                        visitorContext.replace(checkBoxNode);
                        literal = matcher.group(2);
                        // A marker followed only by whitespace leaves no text, so no literal child
                        // is added.
                        if (!TextUtils.isEmpty(literal)) {
                            ListItemNode.appendChild(new LiteralNode(literal));
                        }
                        NodeMover.moveChildren(ListItemNode, firstChild);
                        checkBoxNode.appendChild(ListItemNode);
                        NodeMover.moveChildren(checkBoxNode, BaseVisitable);
                        visitorContext.finish();
                        visitChildren(checkBoxNode);
                        return;
                    }
                }
            }
            // Items that do not match are left as they are, and traversal goes on into their
            // children.
            visitChildren(visitorContext);
        }
    }

    @Override
    public BaseVisitable configure(BaseVisitable BaseVisitable) {
        BaseVisitable.accept(new CheckboxListVisitor());
        return BaseVisitable;
    }
}
