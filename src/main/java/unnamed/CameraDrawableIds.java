/*
 * Gathers the camera screens' drawable resource ids as static final ints in one holder class,
 * which cannot be instantiated.
 */
package unnamed;

/**
 * Drawable resource ids of the camera screens.
 */
public final class CameraDrawableIds {
    /**
     * R is not imported, so these ids come from the R class of package unnamed.
     */
    public static final int camera_bg_top_shape_r16 = R.drawable.camera_bg_top_shape_r16;
    public static final int ic_camera_reload_new = R.drawable.ic_camera_reload_new;
    public static final int ic_camera_show_audio = R.drawable.ic_camera_show_audio;
    public static final int operate_item_checked = R.drawable.operate_item_checked;
    public static final int operate_item_checked_hd = R.drawable.operate_item_checked_hd;
    public static final int operate_item_selector = R.drawable.operate_item_selector;
    public static final int operate_item_selector_hd = R.drawable.operate_item_selector_hd;

    private CameraDrawableIds() {
    }
}
