/*
 * Marker type that extends BaseMarker and declares nothing further.
 */
package unnamed;

public interface ScopedMarker extends BaseMarker {

}
