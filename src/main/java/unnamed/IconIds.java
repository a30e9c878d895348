/*
 * Integer constants for three icon ids, compiled into callers as constants.
 */
package unnamed;

public final class IconIds {
   public static final int ic_other_sign_in = 2131231694;
   public static final int ic_passkey = 2131231696;
   public static final int ic_password = 2131231697;
}
