/*
 * Compile-time int constants for layout resources, one per gt_ layout. Being static final ints,
 * their values are copied into calling classes at compile time, so changing one here needs those
 * callers rebuilt to take effect.
 */
package unnamed;

public final class LayoutResIds {
    public static final int gt_activity_translate_result = 2131493122;
    public static final int gt_language_dialog = 2131493123;
    public static final int gt_language_item_content = 2131493124;
    public static final int gt_layout_content_edit = 2131493125;
    public static final int gt_layout_content_view = 2131493126;
    public static final int gt_layout_content_view_simple = 2131493127;
    public static final int gt_layout_floating = 2131493128;
    public static final int gt_layout_floating_menu = 2131493129;
    public static final int gt_layout_page_translate_error = 2131493130;
    public static final int gt_layout_rect_view = 2131493131;
    public static final int gt_mp_layout_loading = 2131493132;
    public static final int gt_overlay_translate_overlay_view = 2131493133;
}
