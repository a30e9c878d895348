package unnamed;

/**
 * String ids of the screen translation's messages, at the fixed ids of [StringResources].
 */
public final class StringResIds {
    public static final int gt_text_translating_error = StringResources.gt_text_translating_error;
}
