/*
 * Static helper that returns an unbuilt Android TextClassification request builder for the span of
 * text from start to end.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextClassifierRequests {
    public static TextClassification.Request.Builder createRequestBuilder(CharSequence text, int start, int end) {
        return new TextClassification.Request.Builder(text, start, end);
    }
}
