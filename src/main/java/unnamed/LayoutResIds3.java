/*
 * Holds twenty-four int constants, each assigned exactly once in the static initializer and never
 * changed after the class is initialized.
 */
package unnamed;

public final class LayoutResIds3 {
    /**
     * All values are distinct and rise in the order the fields are declared, so no two names share
     * a number.
     */
    public static final int float_overlay_activity_style_setting;
    public static final int float_overlay_default_tip_window;
    public static final int float_overlay_layout_content_view_ocr_loading;
    public static final int float_overlay_lookup_item_pronunciation_layout;
    public static final int float_overlay_lookup_result;
    public static final int floating_overlay_guid_box_layout;
    public static final int grammar_detail_view;
    public static final int item_polish_layout;
    public static final int layout_content_edit;
    public static final int layout_content_view;
    public static final int layout_content_view_simple;
    public static final int layout_floating;
    public static final int layout_floating_box;
    public static final int layout_floating_menu;
    public static final int layout_floating_overlay_box;
    public static final int layout_page_translate_capsule;
    public static final int layout_polish_view;
    public static final int layout_rect_view;
    public static final int speech_willow_overlay_edit_loading;
    public static final int speech_willow_overlay_view;
    public static final int writing_and_translating_capsule_overlay_view;
    public static final int writing_and_translating_guide_setting;
    public static final int writing_and_translating_overlay_view;
    public static final int writing_and_translating_popupwindow;

    static {
        // Because the fields are assigned in a static block rather than at their declarations,
        // they are not compile-time constants: other classes read them at run time instead of
        // copying the numbers in, and they cannot serve as switch case labels.
        float_overlay_activity_style_setting = 2131493046;
        float_overlay_default_tip_window = 2131493047;
        float_overlay_layout_content_view_ocr_loading = 2131493049;
        float_overlay_lookup_item_pronunciation_layout = 2131493050;
        float_overlay_lookup_result = 2131493051;
        floating_overlay_guid_box_layout = 2131493052;
        // The values are not contiguous; in this list 2131493047 is followed by 2131493049, and
        // 2131493052 by 2131493117.
        grammar_detail_view = 2131493117;
        item_polish_layout = 2131493242;
        layout_content_edit = 2131493312;
        layout_content_view = 2131493313;
        layout_content_view_simple = 2131493314;
        layout_floating = 2131493323;
        layout_floating_box = 2131493324;
        layout_floating_menu = 2131493327;
        layout_floating_overlay_box = 2131493328;
        layout_page_translate_capsule = 2131493343;
        layout_polish_view = 2131493344;
        layout_rect_view = 2131493350;
        speech_willow_overlay_edit_loading = 2131493540;
        speech_willow_overlay_view = 2131493541;
        writing_and_translating_capsule_overlay_view = 2131493574;
        writing_and_translating_guide_setting = 2131493575;
        writing_and_translating_overlay_view = 2131493576;
        writing_and_translating_popupwindow = 2131493577;
    }
}
