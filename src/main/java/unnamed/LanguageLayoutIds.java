/*
 * Holds three language-related layout identifiers as compile-time int constants.
 */
package unnamed;

public final class LanguageLayoutIds {
    public static final int ft_float_language_dialog = 2131493087;
    public static final int ft_item_language = 2131493088;
    public static final int ft_layout_language_changes = 2131493089;
}
