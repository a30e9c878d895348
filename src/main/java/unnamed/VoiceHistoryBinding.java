/*
 * Binds the voice history screen: a root ConstraintLayout, two guidelines, a HiRecyclerView and a
 * nested title bar binding. inflate creates it from R.layout.activity_voice_history and optionally
 * attaches it; bind looks up gl_left, gl_right, recycler_history and title_layout in that order
 * and throws NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lormetia.translate.ui.views.HiRecyclerView;
import com.lormetia.translatf.R;

public final class VoiceHistoryBinding implements ViewBinding2 {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final HiRecyclerView historyRecycler;

    /**
     * Built by TitleBarBinding.bind from the title_layout view, so the title bar's own children
     * are checked only after the four lookups here succeed.
     */
    @NonNull
    public final TitleBarBinding titleLayoutBinding;

    public VoiceHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline, @NonNull HiRecyclerView historyRecycler, @NonNull TitleBarBinding titleLayoutBinding) {
        this.rootView = rootView;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.historyRecycler = historyRecycler;
        this.titleLayoutBinding = titleLayoutBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VoiceHistoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VoiceHistoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_voice_history, viewGroup, false);
        // A true attachToParent needs a non-null viewGroup, and the root is attached before bind
        // can throw.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static VoiceHistoryBinding bind(@NonNull View view) {
        // i always names the lookup in progress; for example, without recycler_history the message
        // reports that ID.
        int i = R.id.gl_left;
        Guideline leftGuideline = (Guideline) ViewFinder.findChildViewById(view, i);
        if (leftGuideline != null) {
            i = R.id.gl_right;
            Guideline rightGuideline = (Guideline) ViewFinder.findChildViewById(view, i);
            if (rightGuideline != null) {
                i = R.id.recycler_history;
                HiRecyclerView historyRecycler = (HiRecyclerView) ViewFinder.findChildViewById(view, i);
                if (historyRecycler != null) {
                    i = R.id.title_layout;
                    View titleView = ViewFinder.findChildViewById(view, i);
                    if (titleView != null) {
                        // A failure inside TitleBarBinding.bind surfaces from this call rather
                        // than from the throw below.
                        return new VoiceHistoryBinding((ConstraintLayout) view, leftGuideline, rightGuideline, historyRecycler, TitleBarBinding.bind(titleView));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
