/*
 * Handles u and ins tags: child elements are rendered first, then the builder's range from the
 * tag's start to its end is underlined.
 */
package unnamed;

import android.text.style.UnderlineSpan;

import java.util.Arrays;
import java.util.Collection;

public class UnderlineTagHandler extends ElementHandler {
    @Override
    public void process(HtmlRenderContext ctx, ParseState parser, Tag2 tag) {
        // Nested elements are handled before the underline span is applied.
        if (!tag.isEmpty()) {
            ElementHandler.dispatchElements(ctx, parser, tag.asContainer());
        }

        // An empty tag still gets the span over its range.
        SpanUtils2.setSpan(ctx.builder(), new UnderlineSpan(), tag.start(), tag.end());
    }

    @Override
    public Collection<String> getHandledNames() {
        return Arrays.asList(new String[]{"u", "ins"});
    }

}
