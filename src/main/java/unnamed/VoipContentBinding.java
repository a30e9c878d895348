/*
 * View binding for the item_voip_content layout: inflate turns the layout into a view, and bind
 * looks up each required child by ID and hands all of them to the constructor, which exposes each
 * view as a final field. Lookups run in one fixed order and stop at the first missing child, which
 * is reported by resource name in a NullPointerException, so a binding object never holds a null
 * view. Each bind call builds a new object from the given view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class VoipContentBinding implements Binding {
    /**
     * The view that was passed to bind; rootLayout, by contrast, comes from an ID lookup beneath
     * it.
     */
    public final ConstraintLayout root;

    public final View bottomDivide;

    public final Guideline leftGuideline;

    public final Guideline rightGuideline;

    public final AppCompatTextView gptTargetText;

    public final FrameLayout itemLayoutBg;

    public final ImageView calendarIcon;

    public final ImageView durationIcon;

    public final ImageView highlightCountIcon;

    public final ImageView recordingIcon;

    public final ImageView todoCountIcon;

    public final ImageView menu;

    public final ConstraintLayout rootLayout;

    public final TextView sourceText;

    public final AppCompatTextView targetText;

    public final TextView calendarText;

    public final TextView durationText;

    public final TextView highlightCountText;

    public final TextView titleText;

    public final TextView todoCountText;

    public final View line;

    /**
     * Stores the views exactly as given, with no null checks; bind is the path that ensures every
     * argument is non-null.
     */
    public VoipContentBinding(ConstraintLayout root, View bottomDivide, Guideline leftGuideline, Guideline rightGuideline, AppCompatTextView gptTargetText, FrameLayout itemLayoutBg, ImageView calendarIcon, ImageView durationIcon, ImageView highlightCountIcon, ImageView recordingIcon, ImageView todoCountIcon, ImageView menu, ConstraintLayout rootLayout, TextView sourceText, AppCompatTextView targetText, TextView calendarText, TextView durationText, TextView highlightCountText, TextView titleText, TextView todoCountText, View line) {
        this.root = root;
        this.bottomDivide = bottomDivide;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.gptTargetText = gptTargetText;
        this.itemLayoutBg = itemLayoutBg;
        this.calendarIcon = calendarIcon;
        this.durationIcon = durationIcon;
        this.highlightCountIcon = highlightCountIcon;
        this.recordingIcon = recordingIcon;
        this.todoCountIcon = todoCountIcon;
        this.menu = menu;
        this.rootLayout = rootLayout;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.calendarText = calendarText;
        this.durationText = durationText;
        this.highlightCountText = highlightCountText;
        this.titleText = titleText;
        this.todoCountText = todoCountText;
        this.line = line;
    }

    /**
     * Inflates with no parent, so no layout params from a parent are applied and the view is not
     * attached anywhere.
     */
    public static VoipContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VoipContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The view is inflated with attach false, so it gets the parent's layout params but is
        // attached only by the explicit addView below; parent must be non-null when attachToParent
        // is true, or addView throws NullPointerException.
        View root = inflater.inflate(ResourceIds.item_voip_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the 20 required children in a fixed order and returns a binding only if all of them
     * are found; the first missing one ends the search, and its resource name goes into the
     * exception thrown at the end.
     */
    public static VoipContentBinding bind(View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out to the error path below, skipping the
        // remaining lookups and the return.
        missingId: {
            // id is set before each lookup, so after a break it still holds the ID that failed;
            // for example, a missing gl_right leaves id equal to ViewIds3.gl_right.
            id = ViewIds3.bottom_divide;
            View bottomDivide = ViewFinder.findChildViewById(rootView, id);
            if (bottomDivide == null) {
                break missingId;
            }

            id = ViewIds3.gl_left;
            // Each cast assumes the layout declares the matching widget type; a view of another
            // type throws ClassCastException here instead of taking the missing-view path.
            Guideline leftGuideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = ViewIds3.gl_right;
            Guideline rightGuideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = ViewIds3.gpt_target_text;
            AppCompatTextView gptTargetText = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (gptTargetText == null) {
                break missingId;
            }

            id = ViewIds3.item_layout_bg;
            FrameLayout itemLayoutBg = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (itemLayoutBg == null) {
                break missingId;
            }

            id = ViewIds3.iv_calender_icon;
            ImageView calendarIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (calendarIcon == null) {
                break missingId;
            }

            id = ViewIds3.iv_duration_icon;
            ImageView durationIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (durationIcon == null) {
                break missingId;
            }

            id = ViewIds3.iv_highlight_count_icon;
            ImageView highlightCountIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (highlightCountIcon == null) {
                break missingId;
            }

            id = ViewIds3.iv_recording;
            ImageView recordingIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (recordingIcon == null) {
                break missingId;
            }

            id = ViewIds3.iv_todo_count_icon;
            ImageView todoCountIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (todoCountIcon == null) {
                break missingId;
            }

            id = ViewIds3.menu;
            ImageView menu = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            // Looked up as a child by its own ID and kept as a separate field from root, which is
            // the view passed in.
            id = ViewIds3.root_layout;
            ConstraintLayout rootLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = ViewIds3.source_text;
            TextView sourceText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            id = ViewIds3.target_text;
            AppCompatTextView targetText = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (targetText == null) {
                break missingId;
            }

            id = ViewIds3.tv_calender;
            TextView calendarText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (calendarText == null) {
                break missingId;
            }

            id = ViewIds3.tv_duration;
            TextView durationText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = ViewIds3.tv_highlight_count;
            TextView highlightCountText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (highlightCountText == null) {
                break missingId;
            }

            id = ViewIds3.tv_title;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds3.tv_todo_count;
            TextView todoCountText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (todoCountText == null) {
                break missingId;
            }

            // The last required lookup: adding a view means adding a lookup in this block, a
            // constructor parameter and a field.
            id = ViewIds3.v_line;
            View line = ViewFinder.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // Reached only after all 20 lookups succeed; rootView is cast to ConstraintLayout, so
            // a root of another type throws ClassCastException.
            return new VoipContentBinding((ConstraintLayout) rootView, bottomDivide, leftGuideline,
                    rightGuideline, gptTargetText, itemLayoutBg, calendarIcon, durationIcon,
                    highlightCountIcon, recordingIcon, todoCountIcon, menu, rootLayout, sourceText,
                    targetText, calendarText, durationText, highlightCountText, titleText,
                    todoCountText, line);
        }
        // Reached only through a break; getResourceName turns the failed ID into its
        // package:type/entry name, which shows exactly which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers never receive a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the view given to bind, not rootLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
