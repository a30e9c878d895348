package unnamed;

import com.lormetia.translatf.R;

/**
 * Drawable resource ids of the floating translation result.
 */
public final class BaseDrawables {
    public static final int ic_arrow_jt_bottom = R.drawable.ic_arrow_jt_bottom;
    public static final int choose_langs_search = R.drawable.choose_langs_search;

    private BaseDrawables() {
    }
}
