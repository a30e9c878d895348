/*
 * A render node that holds a text string; accept sends it to the visitor's text-element method.
 */
package unnamed;

public class TextElement2 extends RenderNode2 {

    public String text;

    public TextElement2() {

    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visitTextElement(this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
