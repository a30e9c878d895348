package unnamed;

import java.util.Set;

/**
 * Holds a set of strings.
 */
public abstract class WordSetSource {

    /**
     * Gets the set of words.
     */
    public abstract Set<String> getWords();

    /**
     * Creates a {@link WordSetSource} from the given set of strings.
     */
    public static WordSetSource create(Set<String> words) {
        // create always returns a StringSetImpl built from words; callers see only the
        // WordSetSource type.
        return new StringSetImpl(words);
    }
}
