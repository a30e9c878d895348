/*
 * Converts between clipboard data and annotated text. hasText checks the clip for a text MIME
 * type, getAnnotatedText turns the first clip item into annotated text, and toClipData wraps
 * annotated text as a plain-text clip.
 */
package unnamed;

import android.content.ClipData;

import kotlin.jvm.JvmStatic;

public final class ClipboardHelper {
    public static final ClipboardHelper INSTANCE = new ClipboardHelper();

    @JvmStatic
    public static final boolean hasText(ClipDataHolder data) {
        // A null holder counts as no text, so the method returns false rather than throwing.
        if (data == null) {
            return false;
        } else {
            return data.getClipData().getDescription().hasMimeType("text/*");
        }
    }

    @JvmStatic
    public static final androidx.compose.ui.text.ub getAnnotatedText(ClipDataHolder data) {
        // data must not be null here, and only the first clip item is read.
        ClipData.Item item = data.getClipData().getItemAt(0);
        CharSequence charSequence = item != null ? item.getText() : null;
        // Returns null when the item carries no text, for example a clip that holds only a URI.
        return charSequence != null ? ClipTextConverter.toAnnotatedString(charSequence) : null;
    }

    @JvmStatic
    public static final ClipDataHolder toClipData(androidx.compose.ui.text.ub annotatedText) {
        ClipDataHolder holder;
        // Null input gives a null holder rather than an empty clip.
        if (annotatedText == null) {
            holder = null;
        } else {
            holder = new ClipDataHolder(ClipData.newPlainText("plain text", ClipTextConverter.toCharSequence(annotatedText)));
        }

        return holder;
    }
}
