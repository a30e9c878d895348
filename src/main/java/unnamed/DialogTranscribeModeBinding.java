/*
 * Wraps the views of a transcribe-mode dialog: three selectable mode rows (default, interview,
 * transcript), each with an icon, title and tip, plus a heading, close icon, scroll container and
 * bottom view. inflate and inflateInternal turn the layout resource into a view tree and hand its
 * root to bind. bind looks up every required child by ID and builds the binding only when all are
 * found. The root itself must be a ConstraintLayout, since bind casts it. Callers read views from
 * the public fields and use getRoot to place the tree.
 */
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
 * Every field is final and assigned once in the constructor.
 */
public final class DialogTranscribeModeBinding implements ViewBinding2 {
    /**
     * The inflated root, returned by getRoot.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Containers for the three modes, looked up first in bind; a missing cl_mode_default is the
     * earliest failure that can be reported.
     */
    public final ConstraintLayout defaultModeLayout;

    public final ConstraintLayout interviewModeLayout;

    public final ConstraintLayout transcriptModeLayout;

    /**
     * The close icon is a plain ImageView, while the three mode icons are AppCompatImageView; bind
     * casts each to these exact types.
     */
    public final ImageView closeImage;

    public final AppCompatImageView defaultImage;

    public final AppCompatImageView interviewImage;

    public final AppCompatImageView transcriptImage;

    /**
     * Scroll container; its lookup must succeed before bind casts the root.
     */
    public final NestedScrollView scrollView;

    /**
     * Holds the same object as rootLayout, because bind passes the root view for both arguments.
     */
    public final ConstraintLayout rootContainer;

    /**
     * Tip and title text for each mode, plus the dialog heading, all required by bind.
     */
    public final TextView defaultTip;

    public final TextView defaultTitle;

    public final TextView interviewTip;

    public final TextView interviewTitle;

    public final TextView modeTitle;

    public final TextView transcriptTip;

    public final TextView transcriptTitle;

    /**
     * Bound as a plain View, so any view type carrying the v_bottom ID is accepted.
     */
    public final View bottomView;

    /**
     * Only stores references and does no lookup or checking, so bind is the path that guarantees
     * non-null views.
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

    /**
     * Inflates with no parent and without attaching, leaving placement of getRoot() to the caller.
     */
    public static DialogTranscribeModeBinding inflate(final LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, null, false);
    }

    /**
     * Checks the children one at a time in a nested chain. The first lookup that returns null
     * stops the chain and falls through to the throw, so later views are never searched. A view of
     * the wrong class at any ID surfaces as a ClassCastException rather than as the missing-view
     * error.
     */
    public static DialogTranscribeModeBinding bind(final View view) {
        // id always holds the ID of the lookup in progress, so the final throw names exactly the
        // view that was missing; for example, if tv_mode_title is absent, the message carries that
        // resource name.
        int id = ViewIds3.cl_mode_default;
        final ConstraintLayout defaultModeLayout = (ConstraintLayout) ViewFinder.find(view, id);
        if (defaultModeLayout != null) {
            id = ViewIds3.cl_mode_interview;
            final ConstraintLayout interviewModeLayout = (ConstraintLayout) ViewFinder.find(view, id);
            if (interviewModeLayout != null) {
                id = ViewIds3.cl_mode_transcript;
                final ConstraintLayout transcriptModeLayout = (ConstraintLayout) ViewFinder.find(view, id);
                if (transcriptModeLayout != null) {
                    id = ViewIds3.imgClose;
                    final ImageView closeImage = (ImageView) ViewFinder.find(view, id);
                    if (closeImage != null) {
                        id = ViewIds3.iv_default;
                        final AppCompatImageView defaultImage = (AppCompatImageView) ViewFinder.find(view, id);
                        if (defaultImage != null) {
                            id = ViewIds3.iv_interview;
                            final AppCompatImageView interviewImage = (AppCompatImageView) ViewFinder.find(view, id);
                            if (interviewImage != null) {
                                id = ViewIds3.iv_transcript;
                                final AppCompatImageView transcriptImage = (AppCompatImageView) ViewFinder.find(view, id);
                                if (transcriptImage != null) {
                                    id = ViewIds3.scroll_view;
                                    final NestedScrollView scrollView = (NestedScrollView) ViewFinder.find(view, id);
                                    if (scrollView != null) {
                                        // The root cast comes after eight successful lookups; a
                                        // root that is not a ConstraintLayout fails here with a
                                        // ClassCastException.
                                        final ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        id = ViewIds3.tv_default_tip;
                                        final TextView defaultTip = (TextView) ViewFinder.find(view, id);
                                        if (defaultTip != null) {
                                            id = ViewIds3.tv_default_title;
                                            final TextView defaultTitle = (TextView) ViewFinder.find(view, id);
                                            if (defaultTitle != null) {
                                                id = ViewIds3.tv_interview_tip;
                                                final TextView interviewTip = (TextView) ViewFinder.find(view, id);
                                                if (interviewTip != null) {
                                                    id = ViewIds3.tv_interview_title;
                                                    final TextView interviewTitle = (TextView) ViewFinder.find(view, id);
                                                    if (interviewTitle != null) {
                                                        id = ViewIds3.tv_mode_title;
                                                        final TextView modeTitle = (TextView) ViewFinder.find(view, id);
                                                        if (modeTitle != null) {
                                                            id = ViewIds3.tv_transcript_tip;
                                                            final TextView transcriptTip = (TextView) ViewFinder.find(view, id);
                                                            if (transcriptTip != null) {
                                                                id = ViewIds3.tv_transcript_title;
                                                                final TextView transcriptTitle = (TextView) ViewFinder.find(view, id);
                                                                if (transcriptTitle != null) {
                                                                    id = ViewIds3.v_bottom;
                                                                    final View bottomView = ViewFinder.find(view, id);
                                                                    if (bottomView != null) {
                                                                        // All eighteen constructor arguments are non-null at
                                                                        // this point.
                                                                        return new DialogTranscribeModeBinding(rootLayout, defaultModeLayout, interviewModeLayout, transcriptModeLayout, closeImage, defaultImage, interviewImage, transcriptImage, scrollView, rootLayout, defaultTip, defaultTitle, interviewTip, interviewTitle, modeTitle, transcriptTip, transcriptTitle, bottomView);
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
        // Reached only when some lookup returned null; getResourceName turns the saved ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogTranscribeModeBinding inflateInternal(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached so bind receives the layout root. When attachToParent is true, viewGroup must be
        // non-null and the view is added only after inflation.
        final View root = layoutInflater.inflate(ResourceIds.dialog_transcribe_mode, viewGroup, false);
        // The view is added before bind runs, so if bind throws, the view is still attached to
        // viewGroup.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Same object as rootContainer.
        return this.rootLayout;
    }
}
