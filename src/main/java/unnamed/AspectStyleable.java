/*
 * The array goes to obtainStyledAttributes, and the index then finds the aspect_ratio value within
 * the returned TypedArray.
 */
package unnamed;

import com.lormetia.translatf.R;

/**
 * The attributes of AspectRatioFrameLayout: its width-to-height ratio.
 */
public final class AspectStyleable {
    public static final int[] AspectRatioFrameLayout = R.styleable.AspectRatioFrameLayout;
    public static final int AspectRatioFrameLayout_aspect_ratio = R.styleable.AspectRatioFrameLayout_aspect_ratio;

    private AspectStyleable() {
    }
}
