/*
 * Integer resource IDs for string entries, referenced by name so code never carries the raw
 * numbers.
 */
package unnamed;

/**
 * These are compile-time constants, so Java inlines their values into the code that reads them;
 * changing a value here takes effect there only after that code is recompiled.
 */
public final class OsStringResources {
    public static final int app_name = 2131951692;
    public static final int os_gdpr_shalltry_holding_privacy_link = 2131952696;
    public static final int os_string_fold_dialog_title_verify = 2131952703;
    public static final int os_gdpr_accept_btn = 2131952688;
    public static final int os_gdpr_cancel_btn = 2131952689;
    public static final int os_gdpr_default_privacy_link = 2131952690;
    public static final int os_gdpr_privacy_announcement = 2131952691;
    public static final int os_gdpr_privacy_announcement_splash = 2131952692;
    public static final int os_gdpr_privacy_content = 2131952693;
    public static final int os_gdpr_privacy_policy = 2131952694;
    public static final int os_gdpr_privacy_title = 2131952695;
    public static final int os_gdpr_tip_screen_pin = 2131952697;
    public static final int os_gdpr_tip_screen_pin_gesture = 2131952698;
    public static final int os_gdpr_user_agreement = 2131952699;
    public static final int os_gdpr_user_agreement_link = 2131952700;
}
