/*
 * Binds the vocabulary_study_right_holder layout. inflateAndBind inflates it, and bind requires
 * the vocabulary_bottom_line and vocabulary_study_holder_txt children, storing them with the
 * ConstraintLayout root. A missing child raises NullPointerException naming its ID, and getRoot
 * returns root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translatf.R;

public final class VocabularyStudyRightHolderBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final View vocabularyBottomLine;

    public final TextView vocabularyStudyHolderTxt;

    public VocabularyStudyRightHolderBinding(ConstraintLayout root, View vocabularyBottomLine, TextView vocabularyStudyHolderTxt) {
        this.root = root;
        this.vocabularyBottomLine = vocabularyBottomLine;
        this.vocabularyStudyHolderTxt = vocabularyStudyHolderTxt;
    }

    /**
     * i is set before each lookup so the failure path can name the missing view. For example, with
     * the bottom line present and the text view absent, i is R.id.vocabulary_study_holder_txt. The
     * root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
     * throws ClassCastException.
     */
    public static VocabularyStudyRightHolderBinding bind(View view) {
        String resourceName;
        int i = R.id.vocabulary_bottom_line;
        View bottomLine = ViewBindings.findChildViewById(view, R.id.vocabulary_bottom_line);
        if (bottomLine != null) {
            i = R.id.vocabulary_study_holder_txt;
            TextView vocabularyStudyHolderTxt = (TextView) ViewBindings.findChildViewById(view, R.id.vocabulary_study_holder_txt);
            if (vocabularyStudyHolderTxt != null) {
                return new VocabularyStudyRightHolderBinding((ConstraintLayout) view, bottomLine, vocabularyStudyHolderTxt);
            }
        }
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Uses a null parent and no attachment, so the root gets no layout params derived from a
     * parent.
     */
    public static VocabularyStudyRightHolderBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndBind(layoutInflater, null, false);
    }
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root, then adds it only
     * when attachToParent is true. viewGroup must be non-null in that case.
     */
    public static VocabularyStudyRightHolderBinding inflateAndBind(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.vocabulary_study_right_holder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so a missing child throws with the view already inside
        // viewGroup.
        return bind(inflate);
    }
}
