package unnamed;

import com.lormetia.translatf.R;

/**
 * Colour resource ids of the GDPR dialog.
 */
public final class ColorRes2 {
    public static final int os_gdpr_blue = R.color.os_gdpr_blue;
    public static final int os_gdpr_white = R.color.os_gdpr_white;

    private ColorRes2() {
    }
}
