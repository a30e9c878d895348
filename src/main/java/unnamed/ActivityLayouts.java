/*
 * Collects five layout resource ids as public constants so other code can inflate those screens
 * and dialogs by id; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Layout resource ids of screens and dialogs inflated by id.
 */
public final class ActivityLayouts {
    public static final int activity_summary_preview = R.layout.activity_summary_preview;
    public static final int dialog_download_offlie_pack = R.layout.dialog_download_offlie_pack;
    public static final int dialog_login_confirm = R.layout.dialog_login_confirm;
    public static final int dialog_scan_device = R.layout.dialog_scan_device;
    public static final int grammar_layout = R.layout.grammar_layout;

    private ActivityLayouts() {
    }
}
