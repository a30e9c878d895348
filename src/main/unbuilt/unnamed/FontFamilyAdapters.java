/*
 * Wraps a FontFamilySource in a new ur, returned as a uf.
 */
package unnamed;

import androidx.compose.ui.text.font.ur;

public final class FontFamilyAdapters {

    public static final androidx.compose.ui.text.font.uf toFontFamily(FontFamilySource fontFamily) {
        return new ur( fontFamily);
    }
}
