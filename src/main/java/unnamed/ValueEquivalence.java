/*
 * Custom equality and hashing strategy for comparing and hashing values.
 */
package unnamed;

public interface ValueEquivalence {
    boolean equals(Object bin, Object bout);

    int hashCode(Object value);
}
