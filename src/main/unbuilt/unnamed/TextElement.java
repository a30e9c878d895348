/*
 * Visitable text node: accept hands the node itself to visitor.visit, and text stays null until
 * setText is called.
 */
package unnamed;

public class TextElement extends BaseVisitable {
    public String text;

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
