/*
 * Holds a styleable attribute array for a LaTeX view and each attribute's index in it, for reading
 * values from a TypedArray.
 */
package unnamed;

public final class JLatexMathViewStyleable {
    public static final int JLatexMathView_jlmv_alignHorizontal = 0;
    public static final int JLatexMathView_jlmv_alignVertical = 1;
    public static final int JLatexMathView_jlmv_background = 2;
    public static final int JLatexMathView_jlmv_latex = 3;
    public static final int JLatexMathView_jlmv_textColor = 4;
    public static final int JLatexMathView_jlmv_textSize = 5;
    /**
     * Each index constant above selects the entry at that position here.
     */
    public static final int[] JLatexMathView = {2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510};
}
