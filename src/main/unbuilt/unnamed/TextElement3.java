/*
 * Visitable node that holds one text string; accept hands this node to the visitor's visit method.
 */
package unnamed;

public class TextElement3 extends BaseVisitable {
    public String text;

    public TextElement3() {
    }

    public TextElement3(String text) {
        this.text = text;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
