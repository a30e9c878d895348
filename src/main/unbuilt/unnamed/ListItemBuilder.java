package unnamed;

import android.view.textclassifier.TextClassification;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

/**
 * Static helpers that build text menu items, either from a key, label, int and session action or
 * from a text classification, and append them to a TextMenuBuilder.
 */
public final class ListItemBuilder {
    // Bit 4 of the mask means the icon argument was omitted and defaults to 0.
    public static void addItem$default(TextMenuBuilder builder, Object obj, String str, int i, Function1 function1, int i2, Object obj2) {
        if ((i2 & 4) != 0) {
            i = 0;
        }
        // Other mask bits and the final argument are ignored, so the supplied values pass through
        // unchanged.
        addItem(builder, obj, str, i, function1);
    }

    public static final void addClassificationItem(@NonNull TextMenuBuilder builder, Object obj, TextClassification textClassification, int i) {
        builder.add(new ClassificationMenuItem(obj, textClassification, i));
    }

    public static final void addItem(@NonNull TextMenuBuilder builder, Object obj, String str, int i, Function1<? super TextMenuSession, UnitValue> function1) {
        builder.add(new TextMenuItem(obj, str, i, function1));
    }
}
