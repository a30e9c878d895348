package unnamed;

import androidx.annotation.Nullable;

/**
 * Matcher that checks two elements against each other.
 *
 * @param <T> The type of the elements to be matched.
 */
public interface PairMatcher<T> {

    /**
     * Checks whether the first and second elements match.
     *
     * @param first  The first element to be matched.
     * @param second The second element to be matched.
     * @return true if the elements match, false otherwise.
     */
    public boolean matches(T first, T second);

    /**
     * Resolves an element from the three given elements.
     *
     * @param first  The first element.
     * @param second The second element.
     * @param diff   The third element.
     * @return The resolved element; the default returns null.
     */
    @Nullable
    default public T resolve(T first, T second, T diff) {
        // The default resolves to nothing. Only implementations that override this return a value.
        return null;
    }
}
