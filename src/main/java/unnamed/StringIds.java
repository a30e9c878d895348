/*
 * Gathers string resource identifiers for copy feedback, email validation messages and preference
 * labels; five are aliases of values from StringResources or R, and the other seven are fixed
 * literals.
 */
package unnamed;

public final class StringIds {

    public static final int copied_toast_contrast = StringResources.copied_toast_contrast;

    public static final int fui_invalid_email_address = R.string.fui_invalid_email_address;

    public static final int fui_missing_email_address = R.string.fui_missing_email_address;

    public static final int no_content_identified = StringResources.no_content_identified;

    public static final int text_copy_success = StringResources.text_copy_success;

    /**
     * Literal values do not follow regeneration of the resource table, so they must be kept in
     * step with it by hand.
     */
    public static final int copy = 2131951861;

    public static final int expand_button_title = 2131951951;

    public static final int not_set = 2131952626;

    public static final int preference_copied = 2131952766;

    public static final int summary_collapsed_preference_list = 2131953005;

    public static final int v7_preference_off = 2131953224;

    public static final int v7_preference_on = 2131953225;
}
