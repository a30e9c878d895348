/*
 * Handles '[' by stepping past it, returning a literal text node, and pushing a bracket entry
 * linked to the previous bracket and delimiter.
 */
package unnamed;

public class OpenBracketNode extends InlineParser {
    @Override
    public char triggerCharacter() {
        return '[';
    }

    @Override
    public BaseVisitable parse() {
        int start = this.index++;
        LiteralNode txt = this.text("[");
        this.addBracket(BracketEntry.create(txt, start, this.previousBracket(), this.previousDelimiter()));
        return txt;
    }
}
