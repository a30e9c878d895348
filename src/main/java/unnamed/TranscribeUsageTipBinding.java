/*
 * View binding for a layout with a ConstraintLayout root, two guidelines, a recycler view and a
 * text view. inflate creates the hierarchy detached, attaches it to the parent only when asked,
 * and passes it to bind. bind looks up each required child by ID and builds the binding from them.
 * The root is stored twice, as rootView and as layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lormetia.translate.ui.dictionary.transcribe.views.TranscribeRecyclerView;

public final class TranscribeUsageTipBinding implements ViewBinding2 {
    public final Guideline leftGuideline;
    public final ConstraintLayout layout;
    public final Guideline rightGuideline;
    public final TranscribeRecyclerView recommendRecyclerView;
    public final ConstraintLayout rootView;
    public final TextView usageTextView;

    public TranscribeUsageTipBinding(ConstraintLayout rootView, Guideline leftGuideline, Guideline rightGuideline, ConstraintLayout layout, TranscribeRecyclerView recommendRecyclerView, TextView usageTextView) {
        this.rootView = rootView;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.layout = layout;
        this.recommendRecyclerView = recommendRecyclerView;
        this.usageTextView = usageTextView;
    }

    public static TranscribeUsageTipBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Children are checked in the order gl_left, gl_right, rv_recommend, tv_usage, and the first
     * missing one stops the search with i holding its ID. For example, if both guidelines exist
     * but rv_recommend is absent, i becomes rv_recommend and the exception message ends with that
     * resource name.
     */
    public static TranscribeUsageTipBinding bind(View view) {
        int i = ViewIds3.gl_left;
        Guideline leftGuideline = (Guideline) ViewFinder.findChildViewById(view, i);
        if (leftGuideline != null) {
            i = ViewIds3.gl_right;
            Guideline rightGuideline = (Guideline) ViewFinder.findChildViewById(view, i);
            if (rightGuideline != null) {
                // The root is cast rather than looked up, so view must be a ConstraintLayout;
                // otherwise a ClassCastException is thrown once both guidelines have been found.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                int i2 = ViewIds3.rv_recommend;
                TranscribeRecyclerView recommendRecyclerView = (TranscribeRecyclerView) ViewFinder.findChildViewById(view, i2);
                if (recommendRecyclerView != null) {
                    i2 = ViewIds3.tv_usage;
                    TextView usageTextView = (TextView) ViewFinder.findChildViewById(view, i2);
                    if (usageTextView != null) {
                        return new TranscribeUsageTipBinding(constraintLayout, leftGuideline, rightGuideline, constraintLayout, recommendRecyclerView, usageTextView);
                    }
                    i = i2;
                } else {
                    i = i2;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TranscribeUsageTipBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached; attached below only when attachToParent is true, and viewGroup must then be
        // non-null.
        View inflate = layoutInflater.inflate(ResourceIds.item_transcribe_usage_tip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
