/*
 * Collects int layout identifiers for the lc_ floating, caption, config and title bar layouts,
 * mostly as fixed literals.
 */
package unnamed;

public final class LayoutIds2 {

    public static final int lc_float_layout = 2131493363;

    public static final int lc_float_layout_ws = 2131493364;

    public static final int lc_item_caption_error_ws = 2131493365;

    public static final int lc_item_caption_loading_ws = 2131493366;

    public static final int lc_item_caption_ws = 2131493367;

    public static final int lc_item_config = 2131493368;

    public static final int lc_layout_config = 2131493371;

    /**
     * Unlike its neighbours, this value follows the app's generated R class, so it tracks resource
     * regeneration.
     */
    public static final int pop_device_layout = com.lormetia.translatf.R.layout.pop_device_layout;

    public static final int lc_layout_titlebar = 2131493372;

    public static final int lc_layout_titlebar_ws = 2131493373;
}
