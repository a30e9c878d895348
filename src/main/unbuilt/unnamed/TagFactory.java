/*
 * Builds a TagImpl from the given text and attribute map, a new object on each call.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

public class TagFactory {

    @NonNull
    public TagImpl createTag(@NonNull String htmlText, Map<String, String> attributes) {
        return new TagImpl(htmlText, attributes);
    }

}
