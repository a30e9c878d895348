/*
 * Implements PathElementsFactory by reflectively calling makePathElements on layoutContext with
 * segments, a null File and allLayers, and casts the result to an Object array.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class PathElementsMaker implements PathElementsFactory {
    @Override
    public final Object[] makePathElements(
            final Object layoutContext,
            final List segments,
            final File metaData,
            final List allLayers
    ) {
        // -> this will contain an array of PathElements
        return (Object[]) ReflectionUtil.invoke(layoutContext,
                "makePathElements", Object[].class,
                List.class, segments,
                File.class, null,
                List.class, allLayers);
    }
}
