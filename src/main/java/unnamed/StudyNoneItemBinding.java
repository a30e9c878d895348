/*
 * View binding for the study_none_item layout. inflate goes through inflateInternal, which
 * inflates the layout and passes the result to bind. bind looks up five required child views by ID
 * in a fixed order and, only when all of them are found, wraps them together with the root cast to
 * ConstraintLayout. getRoot returns that root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class StudyNoneItemBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    public final View studyNoneBg;
    public final View studyNoneBottomSpace;
    public final TextView studyNoneBtn;
    public final ImageView studyNoneIcon;
    public final TextView studyNoneTip;

    public StudyNoneItemBinding(ConstraintLayout rootView, View studyNoneBg, View studyNoneBottomSpace, TextView studyNoneBtn, ImageView studyNoneIcon, TextView studyNoneTip) {
        this.rootView = rootView;
        this.studyNoneBg = studyNoneBg;
        this.studyNoneBottomSpace = studyNoneBottomSpace;
        this.studyNoneBtn = studyNoneBtn;
        this.studyNoneIcon = studyNoneIcon;
        this.studyNoneTip = studyNoneTip;
    }

    public static StudyNoneItemBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, null, false);
    }

    public static StudyNoneItemBinding bind(View view) {
        // id is updated just before each lookup, so when the nested checks fall through it names
        // the first missing view. For example, if study_none_btn is absent, id is study_none_btn
        // at the throw, even if later views are missing too.
        int id = R.id.study_none_bg;
        View bgView = ViewFinder.findChildViewById(view, R.id.study_none_bg);
        if (bgView != null) {
            id = R.id.study_none_bottom_space;
            View bottomSpaceView = ViewFinder.findChildViewById(view, R.id.study_none_bottom_space);
            if (bottomSpaceView != null) {
                id = R.id.study_none_btn;
                TextView btnView = (TextView) ViewFinder.findChildViewById(view, R.id.study_none_btn);
                if (btnView != null) {
                    id = R.id.study_none_icon;
                    ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, R.id.study_none_icon);
                    if (iconView != null) {
                        id = R.id.study_none_tip;
                        TextView tipView = (TextView) ViewFinder.findChildViewById(view, R.id.study_none_tip);
                        if (tipView != null) {
                            // This cast needs the layout's top view to be a ConstraintLayout; any
                            // other type throws ClassCastException.
                            return new StudyNoneItemBinding((ConstraintLayout) view, bgView, bottomSpaceView, btnView, iconView, tipView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StudyNoneItemBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false, so parent only supplies layout params. The view is added below only
        // when attachToParent is true, and in that case parent must not be null.
        View view = inflater.inflate(R.layout.study_none_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
