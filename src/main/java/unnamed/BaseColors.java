package unnamed;

import com.lormetia.translatf.R;

/**
 * Colour resource ids of the floating translation result.
 */
public final class BaseColors {
    public static final int color_main_text = R.color.color_main_text;
    public static final int color_09090B = R.color.color_09090B;
    public static final int black = R.color.black;
    public static final int color_AAAFBA = R.color.color_AAAFBA;

    private BaseColors() {
    }
}
