/*
 * Maps an HTML tag to its plain-text replacement: br gives a newline, img its non-empty alt text
 * or the object replacement character, iframe a no-break space, others null.
 */
package unnamed;

import io.noties.markwon.html.HtmlTag;

public class HtmlReplacementResolver {

    public String resolveReplacement(HtmlTag tagNode) {
        String tagName = tagNode.name();

        if ("br".equals(tagName)) {
            return "\n";
        } else if ("img".equals(tagName)) {
            String alt = tagNode.attributes().get("alt");
            if (alt != null && alt.length() != 0) {
                return alt;
            }
            return "\ufffc";
        } else if ("iframe".equals(tagName)) {
            return "\u00a0";
        } else {
            return null;
        }
    }
}
