package unnamed;

/** Layouts of the privacy (GDPR) dialog and its user agreement view. */
public final class LayoutRes2 {
    public static final int os_gdpr_dialog_fragment_privacy = R.layout.os_gdpr_dialog_fragment_privacy;
    public static final int os_gdpr_dialog_fragment_privacy_land = R.layout.os_gdpr_dialog_fragment_privacy_land;
    public static final int os_gdpr_dialog_fragment_privacy_multi = R.layout.os_gdpr_dialog_fragment_privacy_multi;
    public static final int os_gdpr_user_agreement_layout = R.layout.os_gdpr_user_agreement_layout;

    private LayoutRes2() {
    }
}
