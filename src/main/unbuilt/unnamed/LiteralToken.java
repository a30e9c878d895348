/*
 * A render node that records a literal span: its text, a label, a separator character, and start
 * and end offsets. Getters and setters give plain access to these values. accept hands the node to
 * a visitor.
 */
package unnamed;

public class LiteralToken extends RenderNode2 {
    public char separator;
    public int startOffset;
    public int endOffset;
    public String text;
    public String label;

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public char getSeparator() {
        return separator;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
