/*
 * Keeps references to the views of one item_language row, so the language list can fill them
 * directly. inflate builds the layout and passes its root to bind, which looks each view up by id
 * and hands them to the private constructor. The fields are final and stay fixed after that.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of item_language: one language of the language list with its section title, name, description and model download button and progress.
 */
public final class ItemLanguageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvTitle;
    public final TextView tvName;
    public final TextView tvDesc;
    public final AppCompatImageView btnDownloadLanguage;
    public final ProgressBar pbDownloadProgress;

    /**
     * Private, so every instance comes from bind on an inflated item_language root.
     */
    private ItemLanguageBinding(ConstraintLayout rootView, TextView tvTitle, TextView tvName, TextView tvDesc, AppCompatImageView btnDownloadLanguage, ProgressBar pbDownloadProgress) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
        this.btnDownloadLanguage = btnDownloadLanguage;
        this.pbDownloadProgress = pbDownloadProgress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, then added to parent when asked, which needs a non-null
        // parent in that case.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * None of these lookups is checked, so a missing id leaves its field null. Only the
     * ConstraintLayout cast can fail here.
     */
    public static ItemLanguageBinding bind(View view) {
        return new ItemLanguageBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.tvTitle),
                view.findViewById(R.id.tvName),
                view.findViewById(R.id.tvDesc),
                view.findViewById(R.id.btnDownloadLanguage),
                view.findViewById(R.id.pbDownloadProgress));
    }
}
