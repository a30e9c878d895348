/*
 * Binds one row of the single-language list to its language name text and its ensure button.
 * inflate creates the row from the layout without attaching it, adds it to the parent only when
 * asked, and passes it to bind. bind looks up both text views and throws if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of lang_item_language_content_single: one language of the single-language list and its
 * ensure button.
 */
public final class LanguageItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView languageNameTv;
    public final TextView ensureBtn;

    private LanguageItemBinding(LinearLayout rootView, TextView languageNameTv, TextView ensureBtn) {
        this.rootView = rootView;
        this.languageNameTv = languageNameTv;
        this.ensureBtn = ensureBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with attachToParent false makes inflate return the row itself rather than the
     * parent, so bind gets the row, which is then added by hand. parent must be non-null whenever
     * attachToParent is true.
     */
    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.lang_item_language_content_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LanguageItemBinding bind(View rootView) {
        // id always holds the id searched last, so when a lookup fails the exception names that
        // view: the name text if it is missing, otherwise the ensure button.
        int id = R.id.language_name_tv;
        TextView languageNameTv = (TextView) ViewFinder.findChildViewById(rootView, id);
        if (languageNameTv != null) {
            id = ViewIds3.ensure_btn;
            TextView ensureBtn = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (ensureBtn != null) {
                // The cast requires the layout's root to be a LinearLayout; any other root type
                // throws ClassCastException here.
                return new LanguageItemBinding((LinearLayout) rootView, languageNameTv, ensureBtn);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
