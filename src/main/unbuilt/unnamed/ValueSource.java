/*
 * Marker interface that extends d66 and adds no members.
 */
package unnamed;

public interface ValueSource extends d66 {
}
