/*
 * Fixed int resource identifiers under names such as arrow and select_language, used as
 * compile-time constants for lookups by ID.
 */
package unnamed;

public final class DrawableIds5 {
   public static final int arrow = 2131689472;
   public static final int ic_camera_trans_to = 2131689481;
   public static final int ic_restart = 2131689495;
   public static final int icon_clean = 2131689500;
   public static final int select_language = 2131689515;
}
