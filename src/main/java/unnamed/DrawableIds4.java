/*
 * Gathers named int constants, one per drawable, mostly circle and pill background variants, so
 * code can refer to them by name. Every value is fixed when the class initializes and is shared by
 * all users.
 */
package unnamed;

public final class DrawableIds4 {

    public static final int glass_bg_circle_blue20_72 = 2131231323;

    public static final int glass_bg_circle_blue_28 = 2131231324;

    public static final int glass_bg_circle_blue_44 = 2131231325;

    public static final int glass_bg_circle_blue_72 = 2131231326;

    public static final int glass_bg_circle_blue_shadow_104_72 = 2131231327;

    public static final int glass_bg_circle_blue_shadow_56_32 = 2131231328;

    public static final int glass_bg_circle_blue_shadow_60_42 = 2131231329;

    public static final int glass_bg_circle_blue_shadow_88_56 = 2131231330;

    public static final int glass_bg_circle_light_blue_28 = 2131231331;

    public static final int glass_bg_circle_light_blue_72 = 2131231332;

    public static final int glass_bg_circle_light_blue_shadow_56_32 = 2131231333;

    public static final int glass_bg_circle_light_blue_shadow_60_42 = 2131231334;

    public static final int glass_bg_circle_light_blue_shadow_88_56 = 2131231335;

    public static final int glass_bg_circle_transparent_shadow_60_44 = 2131231336;

    public static final int glass_bg_pill_blue_32 = 2131231337;

    public static final int glass_bg_pill_blue_40 = 2131231338;

    public static final int glass_bg_pill_blue_48 = 2131231339;

    /**
     * Declared blank and assigned in the static initializer, so, unlike the constants set inline,
     * this is not a compile-time constant. Other classes therefore read it at run time instead of
     * copying the value into their own code, and it cannot be a switch case label.
     */
    public static final int glass_bg_pill_blue_56;

    public static final int glass_bg_pill_blue_shadow_112_70_88_48 = 2131231341;

    /**
     * Assigned in the static initializer like glass_bg_pill_blue_56, with the same run-time read.
     */
    public static final int glass_bg_pill_colorful_blue_56;

    public static final int glass_bg_pill_colorful_blue_shadow_64_32 = 2131231343;

    public static final int glass_bg_pill_gray_shadow_112_70_88_48 = 2131231344;

    public static final int glass_bg_pill_green_48 = 2131231345;

    public static final int glass_bg_pill_light_blue_32 = 2131231346;

    public static final int glass_bg_pill_light_blue_40 = 2131231347;

    public static final int glass_bg_pill_light_blue_48 = 2131231348;

    public static final int glass_bg_pill_light_blue_56 = 2131231349;

    public static final int glass_bg_pill_light_green_48 = 2131231350;

    public static final int glass_bg_pill_purple_40 = 2131231351;

    /**
     * Also assigned in the static initializer, so it is likewise not a compile-time constant.
     */
    public static final int glass_bg_pill_trans_blue_56;

    public static final int glass_bg_pill_transparent_80_48 = 2131231353;

    public static final int ht_popup_background = 2131231401;

    public static final int ht_popup_shadow_background = 2131231402;

    public static final int simple = 2131232550;

    static {
        // Each blank final must be assigned exactly once here before initialization finishes, or
        // the class does not compile.
        glass_bg_pill_blue_56 = 2131231340;
        glass_bg_pill_colorful_blue_56 = 2131231342;
        glass_bg_pill_trans_blue_56 = 2131231352;
    }
}
