package unnamed;

/**
 * String ids of the overlay and OCR result messages: the fixed ids of [StringResources] where it
 * holds the string, the generated R otherwise.
 */
public final class StringRes {
    public static final int copied_toast_contrast = StringResources.copied_toast_contrast;
    public static final int gt_network_error = StringResources.gt_network_error;
    public static final int gt_playback_error = R.string.gt_playback_error;
    public static final int gt_text_copy_success = R.string.gt_text_copy_success;
    public static final int gt_text_translating_error = StringResources.gt_text_translating_error;
    public static final int network_unavailable = StringResources.network_unavailable;
    public static final int translate_fail = StringResources.translate_fail;
}
