/*
 * Two compile-time int constants, s_ky and s_st, whose values differ by one.
 */
package unnamed;

public final class StyleResourceIds {
    public static final int s_ky = 2131952838;
    public static final int s_st = 2131952839;
}
