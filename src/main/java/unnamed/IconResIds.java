/*
 * Holds two drawable resource ids, one taken from R.drawable and one literal.
 */
package unnamed;

public final class IconResIds {
    public static final int ic_arrow_down_24dp = R.drawable.ic_arrow_down_24dp;
    public static final int preference_list_divider_material = 2131232465;
}
