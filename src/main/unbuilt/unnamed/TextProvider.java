/*
 * Supplies a text value and an accompanying TextAction on request.
 */
package unnamed;

public interface TextProvider {
    CharSequence getText();
    TextAction getAction();
}
