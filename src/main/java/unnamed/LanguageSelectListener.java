/*
 * Receives chosen source and target languages, or the target alone.
 */
package unnamed;

import android.content.Context;

public interface LanguageSelectListener {
    void onSelected(String from, String to);

    void onSelectedTo(String to);

    void toHiTranslate(Context context, String from, String to);
}
