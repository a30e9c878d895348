/*
 * Holds fixed int resource identifiers under names such as gradient_angle and rotationY,
 * referenced by code that needs these IDs as compile-time constants.
 */
package unnamed;

public final class ViewIds10 {
    public static final int gradient_angle = 2131361816;
    public static final int rotationAD = 2131361877;
    public static final int rotationXAD = 2131361878;
    public static final int rotationY = 2131361879;
    public static final int rotationYAD = 2131361880;
    public static final int title_name_line = 2131361883;
    public static final int title_name_line_camera = 2131361884;
}
