/*
 * Each field copies the R.color id of the same name, so callers reference these colours through
 * one class.
 */
package unnamed;

/**
 * Colour resource ids used by the overlay views and the widget library.
 */
public final class ColorRes {
    /**
     * These are resource ids, not colour values; resolve one with a context, for example
     * ContextCompat.getColor(context, id).
     */
    public static final int gt_color_floating_failure_gray = R.color.gt_color_floating_failure_gray;
    public static final int gt_color_floating_failure_red = R.color.gt_color_floating_failure_red;
    public static final int gt_color_floating_translation = R.color.gt_color_floating_translation;
    public static final int gt_color_floating_translation_speech_default = R.color.gt_color_floating_translation_speech_default;
    public static final int gt_speech_highlight_color = R.color.gt_speech_highlight_color;
    public static final int os_bg_primary_color = R.color.os_bg_primary_color;
    public static final int os_comp_color_page_focus_hios = R.color.os_comp_color_page_focus_hios;
    public static final int os_fill_primary_color = R.color.os_fill_primary_color;
    public static final int os_gray_secondary_color = R.color.os_gray_secondary_color;
    public static final int os_icon_color = R.color.os_icon_color;
    public static final int os_red_basic_color = R.color.os_red_basic_color;
    public static final int os_warning_primary_hios = R.color.os_warning_primary_hios;

    /**
     * Private, so the class cannot be instantiated from outside; only its static ids are used.
     */
    private ColorRes() {
    }
}
