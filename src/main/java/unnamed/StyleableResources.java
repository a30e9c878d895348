/*
 * Gathers the styleable arrays and attribute indexes of five custom views in one place. Each int[]
 * selects the attributes obtainStyledAttributes returns. Each View_attr int is a slot in that
 * array's TypedArray.
 */
package unnamed;

/**
 * Styleable ids of the custom views that read them through this holder; the values are the app's
 * generated R.
 */
public final class StyleableResources {
    public static final int[] GradientRoundSquare = R.styleable.GradientRoundSquare;
    /**
     * GradientRoundSquare_backgroundColor and GradientRoundSquare_strokeWidth are slots in this
     * array only. CircularProgressBar declares attributes with the same names, which have their
     * own indexes in its array.
     */
    public static final int GradientRoundSquare_backgroundColor = R.styleable.GradientRoundSquare_backgroundColor;
    public static final int GradientRoundSquare_borderAlpha = R.styleable.GradientRoundSquare_borderAlpha;
    public static final int GradientRoundSquare_endColor = R.styleable.GradientRoundSquare_endColor;
    public static final int GradientRoundSquare_gradientType = R.styleable.GradientRoundSquare_gradientType;
    public static final int GradientRoundSquare_isSelectLight = R.styleable.GradientRoundSquare_isSelectLight;
    public static final int GradientRoundSquare_middleColor = R.styleable.GradientRoundSquare_middleColor;
    public static final int GradientRoundSquare_radius = R.styleable.GradientRoundSquare_radius;
    public static final int GradientRoundSquare_startColor = R.styleable.GradientRoundSquare_startColor;
    public static final int GradientRoundSquare_strokeWidth = R.styleable.GradientRoundSquare_strokeWidth;
    /**
     * GradientTextView has six indexes: start, mid and end colors, a mid stop, an angle and an
     * enable flag. All of them are read from one TypedArray.
     */
    public static final int[] GradientTextView = R.styleable.GradientTextView;
    public static final int GradientTextView_gradientAngle = R.styleable.GradientTextView_gradientAngle;
    public static final int GradientTextView_gradientColorEnd = R.styleable.GradientTextView_gradientColorEnd;
    public static final int GradientTextView_gradientColorMid = R.styleable.GradientTextView_gradientColorMid;
    public static final int GradientTextView_gradientColorStart = R.styleable.GradientTextView_gradientColorStart;
    public static final int GradientTextView_gradientEnable = R.styleable.GradientTextView_gradientEnable;
    public static final int GradientTextView_gradientMidStop = R.styleable.GradientTextView_gradientMidStop;
    public static final int[] HiRecyclerView = R.styleable.HiRecyclerView;
    /**
     * Three arrays here each carry a maxHeight index: maxHeight, lc_maxHeight and
     * MaxHeightScrollView_1_maxHeight. Each is read only from the TypedArray of its own array.
     */
    public static final int HiRecyclerView_maxHeight = R.styleable.HiRecyclerView_maxHeight;
    public static final int[] LCMaxHeightScrollView = R.styleable.LCMaxHeightScrollView;
    public static final int LCMaxHeightScrollView_lc_maxHeight = R.styleable.LCMaxHeightScrollView_lc_maxHeight;
    public static final int LCMaxHeightScrollView_lc_scrollable = R.styleable.LCMaxHeightScrollView_lc_scrollable;
    public static final int[] MaxHeightScrollView_1 = R.styleable.MaxHeightScrollView_1;
    public static final int MaxHeightScrollView_1_maxHeight = R.styleable.MaxHeightScrollView_1_maxHeight;
}
