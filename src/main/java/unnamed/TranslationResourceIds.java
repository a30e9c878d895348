/*
 * Holds two integer resource identifiers, the second assigned in a static initializer.
 */
package unnamed;

public final class TranslationResourceIds {
    public static final int grammar_menu = 2131623936;
    public static final int trans_text_selection_menu;

    static {
        trans_text_selection_menu = 2131623937;
    }
}
