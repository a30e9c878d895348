/*
 * Describes a tag by its start and end positions, name, closed state and attribute map; ParentTag
 * adds parent and child links.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface Tag2 {

    int start();

    int end();

    String name();

    boolean isClosed();

    ParentTag asContainer();

    boolean isEmpty();

    Map<String, String> getAttributes();

    interface ParentTag extends Tag2 {
        ParentTag getParent();

        List<ParentTag> getChildren();
    }

    interface LeafTag extends Tag2 {
    }
}
