/*
 * Tests a LayoutInfo and returns true when it passes the filter.
 */
package unnamed;

@Stable
public interface Filter {
    boolean accept(LayoutInfo layoutInfo);
}
