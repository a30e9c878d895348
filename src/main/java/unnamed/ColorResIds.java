package unnamed;

import com.lormetia.translatf.R;

/**
 * Colour resource ids of the multi-translate screen: background (light and dark) and text.
 */
public final class ColorResIds {
    public static final int gt_general_bg_color = R.color.gt_general_bg_color;
    public static final int gt_general_bg_dark_color = R.color.gt_general_bg_dark_color;
    public static final int gt_txt_color = R.color.gt_txt_color;

    private ColorResIds() {
    }
}
