/*
 * A visitable node holding one mutable literal string. accept passes the node to visitor.visit,
 * and describe prints literal=<value>, showing null when the literal is unset.
 */
package unnamed;

public class LiteralNode extends BaseVisitable {
    public String literal;

    public LiteralNode() {
    }

    public LiteralNode(String literal) {
        this.literal = literal;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String describe() {
        return "literal=" + this.literal;
    }

    public String getLiteral() {
        return this.literal;
    }

    public void setLiteral(String literal) {
        this.literal = literal;
    }
}
