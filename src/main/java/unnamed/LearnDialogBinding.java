/*
 * Holds the views of the learn_dialog layout as fields, so callers need no id lookups of their
 * own. inflate builds the view tree and hands its root to bind. bind finds the cover, the spoken
 * group and the close button, and fails with the id of the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * The first-lesson sheet of a study plan (layout learn_dialog): the lesson cover, the speaking
 * hint shown when the lesson has spoken questions, and the close button.
 */
public final class LearnDialogBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    public final ImageView learnLessonCover;
    public final Group spokenGroup;
    public final TextView closeButton;

    private LearnDialogBinding(ConstraintLayout rootView, ImageView learnLessonCover, Group spokenGroup, TextView closeButton) {
        this.rootView = rootView;
        this.learnLessonCover = learnLessonCover;
        this.spokenGroup = spokenGroup;
        this.closeButton = closeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LearnDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container; the caller attaches the root where it is shown.
        return bind(inflater.inflate(R.layout.learn_dialog, null, false));
    }

    public static LearnDialogBinding bind(View rootView) {
        // id always holds the id of the view looked up last, so when a lookup fails the message
        // below names that view, e.g. spoken_group when only the cover is found.
        int id = R.id.learn_lesson_cover;
        ImageView cover = (ImageView) ViewFinder.findChildViewById(rootView, id);
        if (cover != null) {
            id = R.id.spoken_group;
            Group spokenGroup = (Group) ViewFinder.findChildViewById(rootView, id);
            if (spokenGroup != null) {
                id = R.id.close_button;
                TextView closeButton = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (closeButton != null) {
                    return new LearnDialogBinding((ConstraintLayout) rootView, cover, spokenGroup, closeButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
