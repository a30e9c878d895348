/*
 * Gathers the styleable arrays and attribute indexes of nine custom views in one place. Each int[]
 * goes to obtainStyledAttributes and decides which attributes the returned TypedArray holds. Each
 * View_attr int is a slot in that array. Indexes from different arrays must not be mixed, even
 * where attribute names match.
 */
package unnamed;

/**
 * Styleable ids of the custom views that read them through this holder; the values are the app's
 * generated R.
 */
public final class StyleableRes {
    /**
     * Twelve indexes belong to this array. Each is read from the one TypedArray obtained with it,
     * and a slot the XML leaves unset yields the default passed to the getter.
     */
    public static final int[] FootOperationBar = R.styleable.FootOperationBar;
    public static final int FootOperationBar_foot_click_image_color = R.styleable.FootOperationBar_foot_click_image_color;
    public static final int FootOperationBar_foot_click_text_color = R.styleable.FootOperationBar_foot_click_text_color;
    public static final int FootOperationBar_foot_init_show = R.styleable.FootOperationBar_foot_init_show;
    public static final int FootOperationBar_foot_item_background = R.styleable.FootOperationBar_foot_item_background;
    public static final int FootOperationBar_foot_item_icon_tint = R.styleable.FootOperationBar_foot_item_icon_tint;
    public static final int FootOperationBar_foot_landscape = R.styleable.FootOperationBar_foot_landscape;
    public static final int FootOperationBar_foot_max_visible_tab_count = R.styleable.FootOperationBar_foot_max_visible_tab_count;
    public static final int FootOperationBar_foot_need_change_img_color = R.styleable.FootOperationBar_foot_need_change_img_color;
    public static final int FootOperationBar_foot_normal_image_color = R.styleable.FootOperationBar_foot_normal_image_color;
    public static final int FootOperationBar_foot_opt_menu = R.styleable.FootOperationBar_foot_opt_menu;
    public static final int FootOperationBar_foot_text_color = R.styleable.FootOperationBar_foot_text_color;
    public static final int FootOperationBar_isFootActionBar = R.styleable.FootOperationBar_isFootActionBar;
    /**
     * This array mixes framework attributes with app attributes such as hp_background. The two
     * android_ indexes stand for android:scaleType and android:src. All of them are read from one
     * TypedArray.
     */
    public static final int[] HiAudioPlayAnimLayout = R.styleable.HiAudioPlayAnimLayout;
    public static final int HiAudioPlayAnimLayout_android_scaleType = R.styleable.HiAudioPlayAnimLayout_android_scaleType;
    public static final int HiAudioPlayAnimLayout_android_src = R.styleable.HiAudioPlayAnimLayout_android_src;
    public static final int HiAudioPlayAnimLayout_audioClickVisibility = R.styleable.HiAudioPlayAnimLayout_audioClickVisibility;
    public static final int HiAudioPlayAnimLayout_auto_destroy_controller = R.styleable.HiAudioPlayAnimLayout_auto_destroy_controller;
    public static final int HiAudioPlayAnimLayout_hp_background = R.styleable.HiAudioPlayAnimLayout_hp_background;
    public static final int HiAudioPlayAnimLayout_lottie_fileName = R.styleable.HiAudioPlayAnimLayout_lottie_fileName;
    public static final int HiAudioPlayAnimLayout_scale_size = R.styleable.HiAudioPlayAnimLayout_scale_size;
    /**
     * The first_ and second_ indexes are distinct slots. style_mod is a separate attribute in the
     * same array.
     */
    public static final int[] MediumButton = R.styleable.MediumButton;
    public static final int MediumButton_first_enable = R.styleable.MediumButton_first_enable;
    public static final int MediumButton_first_text = R.styleable.MediumButton_first_text;
    public static final int MediumButton_second_enable = R.styleable.MediumButton_second_enable;
    public static final int MediumButton_second_text = R.styleable.MediumButton_second_text;
    public static final int MediumButton_style_mod = R.styleable.MediumButton_style_mod;
    /**
     * Only two indexes exist here. The array may still be passed to obtainStyledAttributes when a
     * view reads just one of them.
     */
    public static final int[] OSLetterSelectorLayout = R.styleable.OSLetterSelectorLayout;
    public static final int OSLetterSelectorLayout_os_letter_fixed_width = R.styleable.OSLetterSelectorLayout_os_letter_fixed_width;
    public static final int OSLetterSelectorLayout_os_letter_slide_outside = R.styleable.OSLetterSelectorLayout_os_letter_slide_outside;
    public static final int[] OSMaterialEditField = R.styleable.OSMaterialEditField;
    public static final int OSMaterialEditField_os_ef_bg_color = R.styleable.OSMaterialEditField_os_ef_bg_color;
    public static final int OSMaterialEditField_os_ef_field_label = R.styleable.OSMaterialEditField_os_ef_field_label;
    public static final int OSMaterialEditField_os_ef_field_radius = R.styleable.OSMaterialEditField_os_ef_field_radius;
    public static final int OSMaterialEditField_os_ef_show_background_round = R.styleable.OSMaterialEditField_os_ef_show_background_round;
    public static final int OSMaterialEditField_os_ef_show_error = R.styleable.OSMaterialEditField_os_ef_show_error;
    /**
     * osRedPointTextViewBg and osRedPointTextViewOutCircleBg are different attributes with
     * different slots, though both name a background.
     */
    public static final int[] OSRedPointTextView = R.styleable.OSRedPointTextView;
    public static final int OSRedPointTextView_osRedPointTextViewBg = R.styleable.OSRedPointTextView_osRedPointTextViewBg;
    public static final int OSRedPointTextView_osRedPointTextViewHaveOuterCircle = R.styleable.OSRedPointTextView_osRedPointTextViewHaveOuterCircle;
    public static final int OSRedPointTextView_osRedPointTextViewNum = R.styleable.OSRedPointTextView_osRedPointTextViewNum;
    public static final int OSRedPointTextView_osRedPointTextViewOutCircleBg = R.styleable.OSRedPointTextView_osRedPointTextViewOutCircleBg;
    public static final int OSRedPointTextView_osRedPointTextViewType = R.styleable.OSRedPointTextView_osRedPointTextViewType;
    /**
     * normalColor and selectedColor are short names that other styleables may also declare. The
     * index here fits only this array.
     */
    public static final int[] PageIndicatorWrapper = R.styleable.PageIndicatorWrapper;
    public static final int PageIndicatorWrapper_normalColor = R.styleable.PageIndicatorWrapper_normalColor;
    public static final int PageIndicatorWrapper_selectedColor = R.styleable.PageIndicatorWrapper_selectedColor;
    /**
     * This array holds three os_shadow_ attributes. An attribute that is absent from the array
     * cannot be read through it, so a new one must be declared in the styleable before its index
     * exists here.
     */
    public static final int[] ShadowLayout = R.styleable.ShadowLayout;
    public static final int ShadowLayout_os_shadow_color = R.styleable.ShadowLayout_os_shadow_color;
    public static final int ShadowLayout_os_shadow_distance = R.styleable.ShadowLayout_os_shadow_distance;
    public static final int ShadowLayout_os_shadow_radius = R.styleable.ShadowLayout_os_shadow_radius;
    /**
     * These five indexes repeat the styleable name as a prefix, as in SwipeMenuLayoutSwipeEnable.
     * The attribute name is the part after the underscore.
     */
    public static final int[] SwipeMenuLayout = R.styleable.SwipeMenuLayout;
    public static final int SwipeMenuLayout_SwipeMenuLayoutAutoClipCorner = R.styleable.SwipeMenuLayout_SwipeMenuLayoutAutoClipCorner;
    public static final int SwipeMenuLayout_SwipeMenuLayoutCornerSize = R.styleable.SwipeMenuLayout_SwipeMenuLayoutCornerSize;
    public static final int SwipeMenuLayout_SwipeMenuLayoutIsHios = R.styleable.SwipeMenuLayout_SwipeMenuLayoutIsHios;
    public static final int SwipeMenuLayout_SwipeMenuLayoutLeftSwipe = R.styleable.SwipeMenuLayout_SwipeMenuLayoutLeftSwipe;
    public static final int SwipeMenuLayout_SwipeMenuLayoutSwipeEnable = R.styleable.SwipeMenuLayout_SwipeMenuLayoutSwipeEnable;
}
