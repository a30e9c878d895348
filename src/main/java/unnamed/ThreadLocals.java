/*
 * Returns a new ThreadLocal on every call, whose value in each thread starts as null.
 */
package unnamed;

public final class ThreadLocals {

    public static final <T> ThreadLocal<T> create(BracketedName bracketedName) {
        return new ThreadLocal<T>();
    }
}
