package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextClassifierRequests {
    public static TextClassification.Request.Builder createRequestBuilder(CharSequence charSequence, int start, int end) {
        return new TextClassification.Request.Builder(charSequence, start, end);
    }
}
