/*
 * Holds eleven named int fields, each a blank final assigned in the static block, so readers load
 * them at run time rather than having them inlined by the compiler.
 */
package unnamed;

public final class ViewIds11 {

    public static final int face;

    public static final int first_line;

    public static final int iv_close;

    public static final int iv_dislike;

    public static final int iv_like;

    public static final int materialRatingBar;

    public static final int rate_button;

    public static final int second_line;

    public static final int tv_dislike;

    public static final int tv_like;

    public static final int tv_rate_title;

    static {
        // Each field is set exactly once here during class initialization, before outside code can
        // read it.
        face = 2131296977;
        first_line = 2131296995;
        iv_close = 2131297509;
        iv_dislike = 2131297530;
        iv_like = 2131297595;
        materialRatingBar = 2131297941;
        rate_button = 2131298335;
        second_line = 2131298464;
        tv_dislike = 2131299013;
        tv_like = 2131299106;
        tv_rate_title = 2131299174;
    }

}
