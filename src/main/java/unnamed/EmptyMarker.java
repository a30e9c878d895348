/*
 * Public class with only an empty no-argument constructor, holding no state.
 */
package unnamed;

public class EmptyMarker {
    public EmptyMarker() {
    }
}
