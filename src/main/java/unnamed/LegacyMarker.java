/*
 * Deprecated marker interface with no members, so implementing it adds no behaviour.
 */
package unnamed;

@Deprecated
public interface LegacyMarker {
}
