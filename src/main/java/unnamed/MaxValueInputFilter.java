/*
 * Rejects any edit that would leave the field's text not parsing to an int at most max.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueInputFilter implements InputFilter {
    public int max;

    public MaxValueInputFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would be after the edit. Example: max 100, text 12, typing 3
            // gives 123, so "" is returned and the edit is dropped, while null keeps it.
            // Non-numeric or empty results are dropped too.
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            if (Integer.parseInt(sb.toString()) <= this.max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
