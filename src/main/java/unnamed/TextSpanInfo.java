/*
 * Holds a style id, a label and start and end indexes as public mutable fields that the
 * constructor sets.
 */
package unnamed;

public class TextSpanInfo {
    public int styleId;

    public String label;

    public int startIndex;

    public int endIndex;

    public TextSpanInfo(int styleId, String label, int startIndex, int endIndex) {
        this.styleId = styleId;
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
