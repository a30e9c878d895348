/*
 * Delimiter rule for one symbol character used as both opener and closer. compare picks how many
 * symbols a delimiter pair uses, and apply wraps the nodes between them.
 */
package unnamed;

public abstract class SymbolRule implements ReplacementRule {
    public final char symbol;

    public SymbolRule(char symbol) {
        this.symbol = symbol;
    }

    @Override
    public char startChar() {
        return symbol;
    }

    @Override
    public int length() {
        return 1;
    }

    @Override
    public char endChar() {
        return symbol;
    }

    // 0: no match, 1: single symbol, 2: double symbol
    @Override
    public int compare(Point2 node1, Point2 node2) {
        // Example: node1 can close and the original lengths 1 and 2 sum to 3, a multiple of 3, so
        // the result is 0; otherwise two runs that are both at least 2 long give 2.
        return (node1.canClose() || node2.canOpen()) && node2.originalLength() % 3 != 0 && ((node1.originalLength() + node2.originalLength()) % 3 == 0)
               ? 0 :
               (node1.length() < 2 || node2.length() < 2)
               ? 1 :
               2;
    }

    // Wraps the nodes between textEnd and endRep into a new symbol node
    @Override
    public void apply(LiteralNode textEnd, LiteralNode endRep, int rep_num) {
        String str = String.valueOf(endChar());
        Node symNode;
        if (rep_num == 1) {
            symNode = new SwitchNode(str);
        } else {
            symNode = new ThrowNode(str + str);
        }
        Node next_start = textEnd.getNext();
        // Each sibling's successor is read before appendChild moves it; the walk stops at endRep
        // or at the end of the siblings.
        while (next_start != null && next_start != endRep) {
            Node next_start_next = next_start.getNext();
            symNode.appendChild(next_start);
            next_start = next_start_next;
        }
        textEnd.insertAfter(symNode);
    }
}
