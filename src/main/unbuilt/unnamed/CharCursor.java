/*
 * Contract that gives start and end characters and a minimum length, plus point comparison and an
 * action on a pair of nodes.
 */
package unnamed;

public interface CharCursor {
    char startChar();

    int minLength();

    char endChar();

    int compare(Point2 first, Point2 second);

    void apply(LiteralNode first, LiteralNode second, int count);
}
