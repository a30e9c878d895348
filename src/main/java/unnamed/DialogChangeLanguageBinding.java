/*
 * Holds direct references to the views of the change-language dialog layout so callers skip
 * repeated lookups. Both inflate overloads end in bind, which looks up each required child by id
 * under the root and builds the binding only when all six are found. The root view must be a
 * ConstraintLayout, and getRoot hands back that same instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.views.HiRecyclerView;
import com.lormetia.translatf.R;

public final class DialogChangeLanguageBinding implements ViewBinding2 {
    public final TextView bottomBtn;
    public final View bottomBtnBg;
    public final ImageView close;
    public final View line;
    public final HiRecyclerView listLanguage2;
    public final ConstraintLayout root;
    public final TextView title;

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public DialogChangeLanguageBinding(ConstraintLayout root, TextView bottomBtn, View bottomBtnBg, ImageView close, View line, HiRecyclerView listLanguage2, TextView title) {
        this.root = root;
        this.bottomBtn = bottomBtn;
        this.bottomBtnBg = bottomBtnBg;
        this.close = close;
        this.line = line;
        this.listLanguage2 = listLanguage2;
        this.title = title;
    }

    public static DialogChangeLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogChangeLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the parent only supplies layout parameters,
        // then adds the view itself when asked; with attachToParent true, a null parent throws on
        // addView.
        View root = inflater.inflate(R.layout.dialog_change_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogChangeLanguageBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it holds the id of the first missing
        // view. For example, if bottom_btn and bottom_btn_bg are found but close is not, the
        // message names close. Lookups run in a fixed order and stop at the first null result from
        // ViewFinder.findChildView.
        int id = R.id.bottom_btn;
        TextView bottomBtn = (TextView) ViewFinder.findChildView(rootView, R.id.bottom_btn);
        if (bottomBtn != null) {
            id = R.id.bottom_btn_bg;
            View bottomBtnBg = ViewFinder.findChildView(rootView, R.id.bottom_btn_bg);
            if (bottomBtnBg != null) {
                id = R.id.close;
                ImageView close = (ImageView) ViewFinder.findChildView(rootView, R.id.close);
                if (close != null) {
                    id = R.id.line;
                    View line = ViewFinder.findChildView(rootView, R.id.line);
                    if (line != null) {
                        id = R.id.list_language;
                        // The view with id list_language is stored in the listLanguage2 field and
                        // is cast to HiRecyclerView.
                        HiRecyclerView listLanguage2 = (HiRecyclerView) ViewFinder.findChildView(rootView, R.id.list_language);
                        if (listLanguage2 != null) {
                            id = R.id.title;
                            TextView title = (TextView) ViewFinder.findChildView(rootView, R.id.title);
                            if (title != null) {
                                // The root is cast here, so a layout whose top view is not a
                                // ConstraintLayout fails with ClassCastException rather than with
                                // the missing-view error below.
                                return new DialogChangeLanguageBinding((ConstraintLayout) rootView, bottomBtn, bottomBtnBg, close, line, listLanguage2, title);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
