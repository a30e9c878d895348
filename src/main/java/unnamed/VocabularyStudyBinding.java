/*
 * Creates the tutor row's binding. inflate builds vocabulary_study_holder and passes the root to
 * bind, which looks up five child views by id and wraps them with the root. The positions in the
 * id array decide the casts in the constructor call, so the two must change together.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A left-side (tutor) row of the vocabulary study chat (layout vocabulary_study_holder): the
 * bubble behind the text, the phonetic symbol, the text, the spoken-answer flag and the success
 * animation.
 */
public final class VocabularyStudyBinding implements ViewBinding2 {
    public final ConstraintLayout root;
    public final View vocabularyStudyLeft;
    public final TextView vocabularySymbol;
    public final TextView vocabularyStudyHolderTxt;
    public final ImageView spokenAnswerFlag;
    public final LottieAnimationView vocabularySuccessAnim;

    private VocabularyStudyBinding(ConstraintLayout root, View vocabularyStudyLeft, TextView vocabularySymbol,
            TextView vocabularyStudyHolderTxt, ImageView spokenAnswerFlag, LottieAnimationView vocabularySuccessAnim) {
        this.root = root;
        this.vocabularyStudyLeft = vocabularyStudyLeft;
        this.vocabularySymbol = vocabularySymbol;
        this.vocabularyStudyHolderTxt = vocabularyStudyHolderTxt;
        this.spokenAnswerFlag = spokenAnswerFlag;
        this.vocabularySuccessAnim = vocabularySuccessAnim;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static VocabularyStudyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attaching is done by hand below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.vocabulary_study_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VocabularyStudyBinding bind(View rootView) {
        int[] ids = {R.id.vocabulary_study_left, R.id.vocabulary_symbol, R.id.vocabulary_study_holder_txt,
                R.id.spoken_answer_flag, R.id.vocabulary_success_anim};
        View[] views = new View[ids.length];
        // Checks run in array order, so the first missing id is the one named. For example, a
        // layout lacking spoken_answer_flag fails at i = 3, after the three earlier views were
        // found.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // views[0] stays a plain View; any other slot holding a view of the wrong class throws
        // ClassCastException here.
        return new VocabularyStudyBinding((ConstraintLayout) rootView, views[0], (TextView) views[1], (TextView) views[2],
                (ImageView) views[3], (LottieAnimationView) views[4]);
    }
}
