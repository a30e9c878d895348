/*
 * Gives typed access to an inflated popup layout's views: three plain views and four text views
 * under a LinearLayout root. Inflation never attaches through the inflater; the root is added to
 * the parent only on request and then passed to bind. bind looks up the seven ids from ViewIds4 in
 * a fixed order. It builds the binding only if all seven are found; otherwise it throws with the
 * name of the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class WritingAndTranslatingPopupBinding implements ViewBinding2 {
    public final LinearLayout rootView;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    public final TextView closeText;

    public final TextView grammarText;

    public final TextView humorText;

    public final TextView nativeText;

    public WritingAndTranslatingPopupBinding(
            LinearLayout rootView,
            View firstView,
            View secondView,
            View thirdView,
            TextView closeText,
            TextView grammarText,
            TextView humorText,
            TextView nativeText) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.closeText = closeText;
        this.grammarText = grammarText;
        this.humorText = humorText;
        this.nativeText = nativeText;
    }

    public static WritingAndTranslatingPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WritingAndTranslatingPopupBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout resource is named through its fully qualified R class; parent only supplies
        // layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(com.lormetia.translatf.R.layout.writing_and_translating_popupwindow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WritingAndTranslatingPopupBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block and skips the constructor; id is set before
        // every lookup, so the throw below reports the one that was not found.
        missingId:
        {
            View iv1;
            id = ViewIds4.iv1;
            // The three plain views are kept as View with no cast, so any view type with these ids
            // is accepted; the text views below are cast to TextView.
            iv1 = ViewFinder.findChildViewById(rootView, id);
            if (iv1 == null) {
                break missingId;
            }
            View iv2;
            id = ViewIds4.iv2;
            iv2 = ViewFinder.findChildViewById(rootView, id);
            if (iv2 == null) {
                break missingId;
            }
            View iv3;
            id = ViewIds4.iv3;
            iv3 = ViewFinder.findChildViewById(rootView, id);
            if (iv3 == null) {
                break missingId;
            }
            TextView tvClose;
            id = ViewIds4.tvClose;
            tvClose = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }
            TextView tvGrammar;
            id = ViewIds4.tvGrammar;
            tvGrammar = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvGrammar == null) {
                break missingId;
            }
            TextView tvHumor;
            id = ViewIds4.tvHumor;
            tvHumor = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvHumor == null) {
                break missingId;
            }
            TextView tvNative;
            id = ViewIds4.tvNative;
            tvNative = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvNative == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new WritingAndTranslatingPopupBinding((LinearLayout) rootView, iv1, iv2, iv3,
                    tvClose, tvGrammar, tvHumor, tvNative);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
