/*
 * Gathers the styleable arrays of five views in one place. Each View_attr int is a slot in the
 * TypedArray that obtainStyledAttributes returns for that array.
 */
package unnamed;

/**
 * Styleable ids of the custom views that read them through this holder; the values are the app's
 * generated R.
 */
public final class Styleables {
    /**
     * This set mixes the framework android:button, through android_button, with the app attributes
     * buttonCompat, buttonTint and buttonTintMode.
     */
    public static final int[] CompoundButton = R.styleable.CompoundButton;
    public static final int CompoundButton_android_button = R.styleable.CompoundButton_android_button;
    public static final int CompoundButton_buttonCompat = R.styleable.CompoundButton_buttonCompat;
    public static final int CompoundButton_buttonTint = R.styleable.CompoundButton_buttonTint;
    public static final int CompoundButton_buttonTintMode = R.styleable.CompoundButton_buttonTintMode;
    /**
     * Only the array is given for MaxHeightLLManager, as for TriangleView. This holder offers no
     * index to read from either of them.
     */
    public static final int[] MaxHeightLLManager = R.styleable.MaxHeightLLManager;
    public static final int[] NoNetTipsView = R.styleable.NoNetTipsView;
    public static final int NoNetTipsView_autoUpdate = R.styleable.NoNetTipsView_autoUpdate;
    public static final int[] OSWideSeekbar = R.styleable.OSWideSeekbar;
    public static final int OSWideSeekbar_android_enabled = R.styleable.OSWideSeekbar_android_enabled;
    public static final int OSWideSeekbar_osWideSeekbarMax = R.styleable.OSWideSeekbar_osWideSeekbarMax;
    public static final int OSWideSeekbar_osWideSeekbarMin = R.styleable.OSWideSeekbar_osWideSeekbarMin;
    public static final int OSWideSeekbar_osWideSeekbarProgress = R.styleable.OSWideSeekbar_osWideSeekbarProgress;
    public static final int[] TriangleView = R.styleable.TriangleView;
}
