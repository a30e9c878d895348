/*
 * Binds the views of an interview-mode layout into typed final fields. inflate builds the layout
 * without attaching it, adds it to the parent when asked, then passes the root to bind. bind looks
 * up nine child views by id in a fixed order and constructs the binding only when every one is
 * found. The first lookup that returns null breaks out of the labeled block and becomes a
 * NullPointerException naming that resource, so callers see exactly which view is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewInterviewBinding implements ViewBinding2 {

    /**
     * Cast from the inflated root in bind, so the layout's top-level view must be a
     * ConstraintLayout or bind throws ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout clInterviewMe;

    public final ConstraintLayout clInterviewOther;

    public final Group gpInterview;

    /**
     * Kept as a plain View, like vLine, so any view type carrying this id is accepted without a
     * cast.
     */
    public final View ivRotate;

    public final RecyclerView rvAsrMe;

    public final RecyclerView rvAsrOthers;

    public final TextView tvLanMe;

    public final TextView tvLanOther;

    public final View vLine;

    public ViewInterviewBinding(ConstraintLayout rootView,
                                ConstraintLayout clInterviewMe,
                                ConstraintLayout clInterviewOther, Group gpInterview,
                                View ivRotate, RecyclerView rvAsrMe,
                                RecyclerView rvAsrOthers, TextView tvLanMe,
                                TextView tvLanOther, View vLine) {
        this.rootView = rootView;
        this.clInterviewMe = clInterviewMe;
        this.clInterviewOther = clInterviewOther;
        this.gpInterview = gpInterview;
        this.ivRotate = ivRotate;
        this.rvAsrMe = rvAsrMe;
        this.rvAsrOthers = rvAsrOthers;
        this.tvLanMe = tvLanMe;
        this.tvLanOther = tvLanOther;
        this.vLine = vLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of layout from the given {@link LayoutInflater}.
     */
    public static ViewInterviewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into LayoutParams, since the
        // inflater has no parent to generate them from.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from the given {@link LayoutInflater} into the
     * given {@link ViewGroup}. If {@code attachToRoot} is {@code true}, adds the inflated view
     * as a child of {@code parent}.
     */
    public static ViewInterviewBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToRoot) {
        // Inflation never attaches, so the returned root is the layout's own view rather than the
        // parent; attachToRoot true therefore needs a non-null parent for addView.
        View root = inflater.inflate(ResourceIds.layout_interview_mode, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of this binding.
     * <p>
     * If {@code root} lacks one or more views specified in the binding, a
     * {@link NullPointerException} naming the first missing view is thrown.
     */
    public static ViewInterviewBinding bind(View rootView) {
        // Holds the id currently being looked up so the code after the block knows which one
        // failed.
        int id;
        // Any break from this label skips the return and falls through to the error path below.
        missingId: {
            id = ViewIds3.cl_interview_me;
            // Each lookup result is cast to its field's type; a view of another class under this
            // id throws ClassCastException instead of the missing-view error.
            ConstraintLayout clInterviewMe = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
            if (clInterviewMe == null) {
                break missingId;
            }

            id = ViewIds3.cl_interview_other;
            ConstraintLayout clInterviewOther = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
            if (clInterviewOther == null) {
                break missingId;
            }

            id = ViewIds3.gp_interview;
            Group gpInterview = (Group) ViewFinder.findChildView(rootView, id);
            if (gpInterview == null) {
                break missingId;
            }

            id = ViewIds3.iv_rotate;
            View ivRotate = ViewFinder.findChildView(rootView, id);
            if (ivRotate == null) {
                break missingId;
            }

            id = ViewIds3.rv_asr_me;
            RecyclerView rvAsrMe = (RecyclerView) ViewFinder.findChildView(rootView, id);
            if (rvAsrMe == null) {
                break missingId;
            }

            id = ViewIds3.rv_asr_others;
            RecyclerView rvAsrOthers = (RecyclerView) ViewFinder.findChildView(rootView, id);
            if (rvAsrOthers == null) {
                break missingId;
            }

            id = ViewIds3.tv_lan_me;
            TextView tvLanMe = (TextView) ViewFinder.findChildView(rootView, id);
            if (tvLanMe == null) {
                break missingId;
            }

            id = ViewIds3.tv_lan_other;
            TextView tvLanOther = (TextView) ViewFinder.findChildView(rootView, id);
            if (tvLanOther == null) {
                break missingId;
            }

            id = ViewIds3.v_line;
            View vLine = ViewFinder.findChildView(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null views.
            return new ViewInterviewBinding((ConstraintLayout) rootView, clInterviewMe,
                    clInterviewOther, gpInterview, ivRotate, rvAsrMe, rvAsrOthers, tvLanMe,
                    tvLanOther, vLine);
        }
        // getResourceName turns the integer id into its resource name; for example, if rv_asr_me
        // is absent, id still equals ViewIds3.rv_asr_me and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
