/*
 * Binds a constraint-layout screen to typed fields for its two guidelines and its to-do list view.
 * The inflate path creates the layout, attaches it only when asked, then hands it to bind, which
 * looks up each child by ID and fails fast if any one is absent. Callers reach the inflated tree
 * through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lormetia.translate.ui.views.TodoListView;

public final class ActionItemsBinding implements ViewBinding2 {
    public final TodoListView actionList;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final ConstraintLayout rootView;

    public ActionItemsBinding(ConstraintLayout rootView, Guideline guidelineStart, Guideline guidelineEnd, TodoListView actionList) {
        this.rootView = rootView;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.actionList = actionList;
    }

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActionItemsBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static ActionItemsBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new root itself rather than
        // the parent, so bind always receives this layout's root; attaching is done by hand
        // afterwards.
        View root = inflater.inflate(ResourceIds.fragment_action_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in order left guideline, right guideline, action list, stopping at the first
     * null; the root must be a ConstraintLayout or the cast in the constructor call fails.
     */
    public static ActionItemsBinding bind(View rootView) {
        int id = ViewIds3.gl_left;
        Guideline guidelineStart = (Guideline) ViewFinder.findChildViewById(rootView, id);
        if (guidelineStart != null) {
            id = ViewIds3.gl_right;
            Guideline guidelineEnd = (Guideline) ViewFinder.findChildViewById(rootView, id);
            if (guidelineEnd != null) {
                id = ViewIds3.lv_actions;
                TodoListView actionList = (TodoListView) ViewFinder.findChildViewById(rootView, id);
                if (actionList != null) {
                    return new ActionItemsBinding((ConstraintLayout) rootView, guidelineStart, guidelineEnd, actionList);
                }
            }
        }
        // id still holds the last ID tried, so the message names the first missing view, e.g.
        // gl_right when the left guideline was found but the right was not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
