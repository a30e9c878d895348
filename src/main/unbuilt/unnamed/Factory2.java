/*
 * Subtype of gi9 for T that adds no members of its own.
 */
package unnamed;

public interface Factory2<T> extends gi9<T> {
}
