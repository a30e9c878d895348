/*
 * Creates a TextClassificationContext builder from a package name and a widget type, leaving the
 * remaining fields for the caller to set.
 */
package unnamed;

import android.view.textclassifier.TextClassificationContext;

public final class TextClassificationContextFactory {
    public static TextClassificationContext.Builder newBuilder(String packageName, String widgetType) {
        return new TextClassificationContext.Builder(packageName, widgetType);
    }
}
