/*
 * Gathers the styleable arrays and attribute indexes of six custom views in one place. Each int[]
 * is the attribute set passed to obtainStyledAttributes. Each int named View_attr is a position in
 * that view's array, read from the TypedArray that call returns. An index means something only
 * against its own array.
 */
package unnamed;

/**
 * Styleable ids of the custom views that read them through this holder; the values are the app's
 * generated R.
 */
public final class Styleable {
    /**
     * For example, obtainStyledAttributes(attrs, AnimatedTextView) returns a TypedArray whose slot
     * AnimatedTextView_mode holds the mode attribute. When the XML leaves it unset, that slot
     * yields the default the caller passes to the getter.
     */
    public static final int[] AnimatedTextView = R.styleable.AnimatedTextView;
    public static final int AnimatedTextView_mode = R.styleable.AnimatedTextView_mode;
    public static final int[] BlurTextView = R.styleable.BlurTextView;
    public static final int BlurTextView_blur_radius = R.styleable.BlurTextView_blur_radius;
    public static final int BlurTextView_reveal_count = R.styleable.BlurTextView_reveal_count;
    /**
     * Four indexes belong to this array. Reading CircularProgressBar_strokeWidth from a TypedArray
     * built from another array, such as BlurTextView, reads whatever attribute sits at that slot
     * there.
     */
    public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;
    public static final int CircularProgressBar_backgroundColor = R.styleable.CircularProgressBar_backgroundColor;
    public static final int CircularProgressBar_progress = R.styleable.CircularProgressBar_progress;
    public static final int CircularProgressBar_progressColor = R.styleable.CircularProgressBar_progressColor;
    public static final int CircularProgressBar_strokeWidth = R.styleable.CircularProgressBar_strokeWidth;
    /**
     * The largest set in this holder. Its indexes follow the generated array, so they are read by
     * name and never as literal numbers, which shift when attributes are added.
     */
    public static final int[] GlassStyle = R.styleable.GlassStyle;
    public static final int GlassStyle_glass_autoSizeMaxTextSize = R.styleable.GlassStyle_glass_autoSizeMaxTextSize;
    public static final int GlassStyle_glass_autoSizeMinTextSize = R.styleable.GlassStyle_glass_autoSizeMinTextSize;
    public static final int GlassStyle_glass_autoSizeStepGranularity = R.styleable.GlassStyle_glass_autoSizeStepGranularity;
    public static final int GlassStyle_glass_background = R.styleable.GlassStyle_glass_background;
    public static final int GlassStyle_glass_buttonStyle = R.styleable.GlassStyle_glass_buttonStyle;
    public static final int GlassStyle_glass_content_paddingHorizontal = R.styleable.GlassStyle_glass_content_paddingHorizontal;
    public static final int GlassStyle_glass_content_paddingStart = R.styleable.GlassStyle_glass_content_paddingStart;
    public static final int GlassStyle_glass_elevation = R.styleable.GlassStyle_glass_elevation;
    public static final int GlassStyle_glass_fontStyle = R.styleable.GlassStyle_glass_fontStyle;
    public static final int GlassStyle_glass_freeHeight = R.styleable.GlassStyle_glass_freeHeight;
    public static final int GlassStyle_glass_gradientColors = R.styleable.GlassStyle_glass_gradientColors;
    public static final int GlassStyle_glass_image = R.styleable.GlassStyle_glass_image;
    public static final int GlassStyle_glass_imagePadding = R.styleable.GlassStyle_glass_imagePadding;
    public static final int GlassStyle_glass_imageSize = R.styleable.GlassStyle_glass_imageSize;
    public static final int GlassStyle_glass_imageTint = R.styleable.GlassStyle_glass_imageTint;
    public static final int GlassStyle_glass_minWidth = R.styleable.GlassStyle_glass_minWidth;
    public static final int GlassStyle_glass_press_background = R.styleable.GlassStyle_glass_press_background;
    public static final int GlassStyle_glass_press_cover = R.styleable.GlassStyle_glass_press_cover;
    public static final int GlassStyle_glass_press_cover_margin = R.styleable.GlassStyle_glass_press_cover_margin;
    /**
     * The press indexes sit in the same GlassStyle array as the text and image ones, so one
     * TypedArray serves all of them.
     */
    public static final int GlassStyle_glass_press_feedback_enable = R.styleable.GlassStyle_glass_press_feedback_enable;
    public static final int GlassStyle_glass_press_ripple_color = R.styleable.GlassStyle_glass_press_ripple_color;
    public static final int GlassStyle_glass_press_scale = R.styleable.GlassStyle_glass_press_scale;
    public static final int GlassStyle_glass_press_style_apply_perform_click = R.styleable.GlassStyle_glass_press_style_apply_perform_click;
    public static final int GlassStyle_glass_text = R.styleable.GlassStyle_glass_text;
    public static final int GlassStyle_glass_textColor = R.styleable.GlassStyle_glass_textColor;
    public static final int GlassStyle_glass_textSize = R.styleable.GlassStyle_glass_textSize;
    public static final int GlassStyle_glass_text_marquee = R.styleable.GlassStyle_glass_text_marquee;
    /**
     * LoopImageView_src names an app attribute called src, not the framework android:src.
     * Framework attributes carry an android_ prefix in these names.
     */
    public static final int[] LoopImageView = R.styleable.LoopImageView;
    public static final int LoopImageView_loopCount = R.styleable.LoopImageView_loopCount;
    public static final int LoopImageView_speed = R.styleable.LoopImageView_speed;
    public static final int LoopImageView_src = R.styleable.LoopImageView_src;
}
