package unnamed;

/**
 * Style ids of the dialogs, popups and floating windows that use them; the values are the app's
 * generated R.
 */
public final class StyleIds {
    public static final int BottomFragmentAnimation = R.style.BottomFragmentAnimation;
    public static final int CustomBottomSheetDialog = R.style.CustomBottomSheetDialog;
    public static final int FullWidthBottomDialog = R.style.FullWidthBottomDialog;
    public static final int OsFootOptPopupEdgeStyle = R.style.OsFootOptPopupEdgeStyle;
    public static final int Theme_FloatingWindowTheme = R.style.Theme_FloatingWindowTheme;
}
