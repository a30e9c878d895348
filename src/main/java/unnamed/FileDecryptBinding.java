/*
 * Inflates the file_decrypt layout and keeps its root and child views in final fields, so callers
 * reach them without searching the tree again. Both inflate overloads end in bind, which does
 * every lookup once, and bind can also wrap a root inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of file_decrypt: the sheet asking for a protected document's password.
 */
public final class FileDecryptBinding implements ViewBinding {
    /**
     * The view passed to bind; the cast there throws ClassCastException if the root is of any
     * other class.
     */
    public final ConstraintLayout rootView;
    public final View ivClickOut;
    public final ConstraintLayout clContent;
    public final AppCompatImageView imgClose;
    public final EditText editText;
    public final TextView ivSubmitBg;

    private FileDecryptBinding(ConstraintLayout rootView, View ivClickOut, ConstraintLayout clContent, AppCompatImageView imgClose, EditText editText, TextView ivSubmitBg) {
        this.rootView = rootView;
        this.ivClickOut = ivClickOut;
        this.clContent = clContent;
        this.imgClose = imgClose;
        this.editText = editText;
        this.ivSubmitBg = ivSubmitBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FileDecryptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FileDecryptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater: with false, a non-null parent only
        // supplies layout parameters, and the view is added below when asked, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.file_decrypt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup is checked here, so an id absent from the given view leaves its field null instead
     * of failing.
     */
    public static FileDecryptBinding bind(View view) {
        return new FileDecryptBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.ivClickOut),
                view.findViewById(R.id.clContent),
                view.findViewById(R.id.imgClose),
                view.findViewById(R.id.editText),
                view.findViewById(R.id.ivSubmitBg));
    }
}
