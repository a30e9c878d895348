/*
 * Gives every Visitor overload a default that just walks the node's children in order, so
 * subclasses override only the node kinds they need and call visitChildren to keep descending.
 * Each child is handed this same visitor through accept, so descent continues through whatever
 * accept calls back on it.
 */
package unnamed;

public abstract class NodeVisitor implements Visitor {

    /**
     * An override that does not call visitChildren stops the walk below that node.
     */
    @Override
    public void visit(VisitableNode2 node) {
        visitChildren(node);
    }

    @Override
    public void visit(NodeBase node) {
        visitChildren(node);
    }

    @Override
    public void visit(RenderVisitable node) {
        visitChildren(node);
    }

    @Override
    public void visit(ReturnNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(ListItemNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(LoopNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(LiteralNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(NameNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(FieldNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(ArrayNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(ThrowNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(CastNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(TryNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(SwitchNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(VisitableNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(UnaryNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(BinaryNode node) {
        visitChildren(node);
    }

    // the next sibling is read before the child is visited
    public void visitChildren(BaseVisitable node) {
        BaseVisitable child = node.getFirstChild();
        while (child != null) {
            // Capturing the successor first lets a visit unlink or replace the current child
            // without ending the loop; a node inserted right after the current child during its
            // visit is skipped, though.
            BaseVisitable next = child.getNext();
            child.accept(this);
            child = next;
        }
    }

    @Override
    public void visit(ForNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(TextElement node) {
        visitChildren(node);
    }

    @Override
    public void visit(LabelNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(NewNode node) {
        visitChildren(node);
    }

    @Override
    public void visit(TextNode node) {
        visitChildren(node);
    }

}
