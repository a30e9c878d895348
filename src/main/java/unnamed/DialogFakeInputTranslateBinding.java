/*
 * Holds the dialog_fake_input_translate root and its edit text. inflate creates the layout and
 * bind looks up the edit text by id, throwing if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * View binding of dialog_fake_input_translate: the input box of the quick input-translate dialog.
 */
public final class DialogFakeInputTranslateBinding implements Binding {

    public final FrameLayout root;

    public final AppCompatEditText etInputTranslate;

    public DialogFakeInputTranslateBinding(FrameLayout root, AppCompatEditText etInputTranslate) {
        this.root = root;
        this.etInputTranslate = etInputTranslate;
    }

    public static DialogFakeInputTranslateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFakeInputTranslateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so addView below does it only on request; a null parent then
        // needs attachToParent false.
        View root = inflater.inflate(R.layout.dialog_fake_input_translate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFakeInputTranslateBinding bind(View rootView) {
        AppCompatEditText etInputTranslate = rootView.findViewById(R.id.et_input_translate);
        if (etInputTranslate == null) {
            // The message carries the id's resource name so the faulty layout is easy to find.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.et_input_translate)));
        }
        // The root must be a FrameLayout for this cast to pass.
        return new DialogFakeInputTranslateBinding((FrameLayout) rootView, etInputTranslate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
