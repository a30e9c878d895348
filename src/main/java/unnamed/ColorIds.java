package unnamed;

import com.lormetia.translatf.R;

/**
 * Colour resource ids of the subscription retain dialog's title gradient.
 */
public final class ColorIds {
    public static final int sub_retain_title_gra_color_1 = R.color.sub_retain_title_gra_color_1;
    public static final int sub_retain_title_gra_color_2 = R.color.sub_retain_title_gra_color_2;
    public static final int sub_retain_title_gra_color_3 = R.color.sub_retain_title_gra_color_3;

    private ColorIds() {
    }
}
