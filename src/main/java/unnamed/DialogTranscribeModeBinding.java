package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * View binding for dialog_transcribe_mode. It has three mode rows (default, interview,
 * transcript), each with a container, image, title and tip. It also holds the close image, mode
 * title, scroll view and bottom view. Every field is non-null once bind returns.
 */
public final class DialogTranscribeModeBinding implements ViewBinding2 {
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout defaultModeLayout;

    public final ConstraintLayout interviewModeLayout;

    public final ConstraintLayout transcriptModeLayout;

    public final ImageView closeImage;

    public final AppCompatImageView defaultImage;

    public final AppCompatImageView interviewImage;

    public final AppCompatImageView transcriptImage;

    public final NestedScrollView scrollView;

    public final ConstraintLayout rootContainer;

    public final TextView defaultTip;

    public final TextView defaultTitle;

    public final TextView interviewTip;

    public final TextView interviewTitle;

    public final TextView modeTitle;

    public final TextView transcriptTip;

    public final TextView transcriptTitle;

    public final View bottomView;

    /**
     * bind passes the same root ConstraintLayout as both rootLayout and rootContainer. Parameter
     * order must match the argument order in bind exactly, because many neighbouring parameters
     * share a type and a swap would still compile.
     */
    public DialogTranscribeModeBinding(final ConstraintLayout rootLayout, final ConstraintLayout defaultModeLayout, final ConstraintLayout interviewModeLayout, final ConstraintLayout transcriptModeLayout, final ImageView closeImage, final AppCompatImageView defaultImage, final AppCompatImageView interviewImage, final AppCompatImageView transcriptImage, final NestedScrollView scrollView, final ConstraintLayout rootContainer, final TextView defaultTip, final TextView defaultTitle, final TextView interviewTip, final TextView interviewTitle, final TextView modeTitle, final TextView transcriptTip, final TextView transcriptTitle, final View bottomView) {
        this.rootLayout = rootLayout;
        this.defaultModeLayout = defaultModeLayout;
        this.interviewModeLayout = interviewModeLayout;
        this.transcriptModeLayout = transcriptModeLayout;
        this.closeImage = closeImage;
        this.defaultImage = defaultImage;
        this.interviewImage = interviewImage;
        this.transcriptImage = transcriptImage;
        this.scrollView = scrollView;
        this.rootContainer = rootContainer;
        this.defaultTip = defaultTip;
        this.defaultTitle = defaultTitle;
        this.interviewTip = interviewTip;
        this.interviewTitle = interviewTitle;
        this.modeTitle = modeTitle;
        this.transcriptTip = transcriptTip;
        this.transcriptTitle = transcriptTitle;
        this.bottomView = bottomView;
    }

    public static DialogTranscribeModeBinding inflate(final LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, null, false);
    }

    public static DialogTranscribeModeBinding bind(final View view) {
        // Lookups run in this fixed order and stop at the first null. id is updated before each
        // lookup, so the exception at the end names exactly the first missing view. Adding a view
        // means adding another nested check and setting id first.
        int id = ViewIds3.cl_mode_default;
        final ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.find(view, id);
        if (constraintLayout != null) {
            id = ViewIds3.cl_mode_interview;
            final ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.find(view, id);
            if (constraintLayout2 != null) {
                id = ViewIds3.cl_mode_transcript;
                final ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.find(view, id);
                if (constraintLayout3 != null) {
                    id = ViewIds3.imgClose;
                    final ImageView imageView = (ImageView) ViewFinder.find(view, id);
                    if (imageView != null) {
                        id = ViewIds3.iv_default;
                        final AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.find(view, id);
                        if (appCompatImageView != null) {
                            id = ViewIds3.iv_interview;
                            final AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.find(view, id);
                            if (appCompatImageView2 != null) {
                                id = ViewIds3.iv_transcript;
                                final AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.find(view, id);
                                if (appCompatImageView3 != null) {
                                    id = ViewIds3.scroll_view;
                                    final NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(view, id);
                                    if (nestedScrollView != null) {
                                        // The root cast happens only after the scroll view is
                                        // found. A root of another type therefore throws
                                        // ClassCastException only when the earlier views are
                                        // present. If one of those is missing, the missing-view
                                        // exception wins.
                                        final ConstraintLayout constraintLayout4 = (ConstraintLayout) view;
                                        id = ViewIds3.tv_default_tip;
                                        final TextView textView = (TextView) ViewFinder.find(view, id);
                                        if (textView != null) {
                                            id = ViewIds3.tv_default_title;
                                            final TextView textView2 = (TextView) ViewFinder.find(view, id);
                                            if (textView2 != null) {
                                                id = ViewIds3.tv_interview_tip;
                                                final TextView textView3 = (TextView) ViewFinder.find(view, id);
                                                if (textView3 != null) {
                                                    id = ViewIds3.tv_interview_title;
                                                    final TextView textView4 = (TextView) ViewFinder.find(view, id);
                                                    if (textView4 != null) {
                                                        id = ViewIds3.tv_mode_title;
                                                        final TextView textView5 = (TextView) ViewFinder.find(view, id);
                                                        if (textView5 != null) {
                                                            id = ViewIds3.tv_transcript_tip;
                                                            final TextView textView6 = (TextView) ViewFinder.find(view, id);
                                                            if (textView6 != null) {
                                                                id = ViewIds3.tv_transcript_title;
                                                                final TextView textView7 = (TextView) ViewFinder.find(view, id);
                                                                if (textView7 != null) {
                                                                    id = ViewIds3.v_bottom;
                                                                    // v_bottom is bound as a plain View, so any view
                                                                    // type in the layout is accepted.
                                                                    final View viewFindViewById = ViewFinder.find(view, id);
                                                                    if (viewFindViewById != null) {
                                                                        // The root appears twice, first as rootLayout and
                                                                        // again as rootContainer.
                                                                        return new DialogTranscribeModeBinding(constraintLayout4, constraintLayout, constraintLayout2, constraintLayout3, imageView, appCompatImageView, appCompatImageView2, appCompatImageView3, nestedScrollView, constraintLayout4, textView, textView2, textView3, textView4, textView5, textView6, textView7, viewFindViewById);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed lookup. getResourceName turns the stored id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogTranscribeModeBinding inflateInternal(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Inflated detached so bind receives the layout root. When b is true, viewGroup must be
        // non-null and the view is added only after inflation.
        final View inflate = layoutInflater.inflate(ResourceIds.dialog_transcribe_mode, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
