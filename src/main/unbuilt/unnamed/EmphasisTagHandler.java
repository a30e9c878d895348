/*
 * Handles the i, em, cite and dfn tags: handleTag fetches the TagSpanFactory stored under
 * SwitchNode.class in the config holder's session and returns its spans, or null when none is
 * stored.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public class EmphasisTagHandler extends TagHandler {

    @Override
    public Collection<String> tagNames() {
        return Arrays.asList("i", "em", "cite", "dfn");
    }

    @Override
    public Object handleTag(ConfigHolder2 configHolder, RenderState renderState, TagNode tagNode) {
        TagSpanFactory factory = configHolder.getSession().get(SwitchNode.class);
        if (factory == null) {
            return null;
        }
        return factory.createSpans(configHolder, renderState);
    }

}
