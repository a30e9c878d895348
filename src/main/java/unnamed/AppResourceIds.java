package unnamed;

import com.lormetia.translatf.R;

/**
 * App resource ids read by number: whether the screen is a tablet's (true from 600dp wide).
 */
public final class AppResourceIds {
    public static final int is_tablet = R.bool.is_tablet;

    private AppResourceIds() {
    }
}
