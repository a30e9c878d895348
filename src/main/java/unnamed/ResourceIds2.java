/*
 * Holds two integer resource identifier constants.
 */
package unnamed;

public final class ResourceIds2 {
    public static final int fui_error_weak_password = 2131820544;
    public static final int mtrl_badge_content_description = 2131820545;
}
