package unnamed;

/**
 * The dialog backgrounds that the privacy dialog reads, under the name it imports.
 */
public final class DrawableRes2 {
    public static final int os_dialog_background_fold = R.drawable.os_dialog_background_fold;
    public static final int os_dialog_background_small = R.drawable.os_dialog_background_small;
    public static final int os_gdpr_dialog_background_nav = R.drawable.os_gdpr_dialog_background_nav;

    private DrawableRes2() {
    }
}
