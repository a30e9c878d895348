/*
 * Holds three public static final int id constants for a navigation host and sliding-pane views.
 */
package unnamed;

public final class SlidingPaneIds {

    public static final int nav_host_fragment_container = 2131298058;

    public static final int sliding_pane_detail_container = 2131298517;

    public static final int sliding_pane_layout = 2131298518;
}
