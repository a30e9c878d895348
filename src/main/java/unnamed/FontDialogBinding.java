/*
 * Inflates or wraps the font_dialog layout and exposes its LinearLayout root and one TextView as
 * final fields. Both inflate overloads end in bind, which looks up translate_text under the root
 * and throws a NullPointerException naming that resource if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of font_dialog: the font size dialog with its sample translation text.
 */
public final class FontDialogBinding implements Binding {

    public final LinearLayout root;

    public final TextView translateText;

    public FontDialogBinding(LinearLayout root, TextView translateText) {
        this.root = root;
        this.translateText = translateText;
    }

    public static FontDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so the inflater returns the layout's own root, which bind needs; when
     * attachToParent is true the root is added by hand, so parent must then be non-null.
     */
    public static FontDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.font_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FontDialogBinding bind(View rootView) {
        TextView translateText = rootView.findViewById(R.id.translate_text);
        if (translateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.translate_text)));
        }
        // The cast throws ClassCastException unless the layout's root is a LinearLayout.
        return new FontDialogBinding((LinearLayout) rootView, translateText);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
