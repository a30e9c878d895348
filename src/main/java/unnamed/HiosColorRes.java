/*
 * Copies 26 colour resource ids from R.color into public static final int fields of the same
 * names, so callers reach them through this class.
 */
package unnamed;

/**
 * The HiOS colour resources that the widget library reads, under the name it imports.
 */
public final class HiosColorRes {
    /**
     * These values are resource ids, not colours. Resolve them through a Context, for example
     * ContextCompat.getColor(context, id), before drawing.
     */
    public static final int os_altitude_secondary_color = R.color.os_altitude_secondary_color;
    /**
     * Where an id names a state-list colour, getColorStateList keeps its per-state values, whereas
     * getColor returns only the default colour.
     */
    public static final int os_button_on_color_outline_selector = R.color.os_button_on_color_outline_selector;
    /**
     * Each name must exist in R.color, so removing one of these colours from the resources stops
     * this class from compiling.
     */
    public static final int os_comp_color_page_default_hios = R.color.os_comp_color_page_default_hios;
    public static final int os_comp_color_page_focus_hios = R.color.os_comp_color_page_focus_hios;
    public static final int os_comp_color_tab_bg_hios = R.color.os_comp_color_tab_bg_hios;
    public static final int os_comp_color_tab_icon_hios = R.color.os_comp_color_tab_icon_hios;
    public static final int os_edittext_hios_bg_color = R.color.os_edittext_hios_bg_color;
    public static final int os_fill_icon_toggle_color = R.color.os_fill_icon_toggle_color;
    public static final int os_fill_weak_hios = R.color.os_fill_weak_hios;
    public static final int os_fill_weakest_hios = R.color.os_fill_weakest_hios;
    public static final int os_gray_fifth_color = R.color.os_gray_fifth_color;
    public static final int os_gray_secondary_color = R.color.os_gray_secondary_color;
    public static final int os_gray_solid_tertiary_color = R.color.os_gray_solid_tertiary_color;
    public static final int os_gray_tertiary_color = R.color.os_gray_tertiary_color;
    public static final int os_grayfill_base_hios = R.color.os_grayfill_base_hios;
    public static final int os_icon_secondary_hios = R.color.os_icon_secondary_hios;
    public static final int os_platform_basic_color_hios = R.color.os_platform_basic_color_hios;
    public static final int os_platform_basic_color_selector = R.color.os_platform_basic_color_selector;
    public static final int os_platform_red_color_selector = R.color.os_platform_red_color_selector;
    public static final int os_red_basic_color = R.color.os_red_basic_color;
    public static final int os_seekbar_thumbinside_color = R.color.os_seekbar_thumbinside_color;
    public static final int os_text_info_hios = R.color.os_text_info_hios;
    public static final int os_text_primary_hios = R.color.os_text_primary_hios;
    public static final int os_text_quaternary_color = R.color.os_text_quaternary_color;
    public static final int os_text_secondary_color = R.color.os_text_secondary_color;
    public static final int os_text_secondary_hios = R.color.os_text_secondary_hios;

    /**
     * The private constructor keeps the holder from being instantiated; its fields are read
     * statically.
     */
    private HiosColorRes() {
    }
}
