/*
 * Binds the thirty-one required child views of the camera_include_lookup layout, plus its root,
 * into typed public final fields. The inflate methods inflate that layout without attaching it
 * during inflation, optionally add it to the given parent afterwards, and hand the result to bind.
 * bind looks up each child by ID in a fixed order and updates a single id local before every
 * lookup, so the first lookup that returns null leaves its ID behind for the error message. Only
 * when every lookup succeeds does bind build the binding, with the inflated view itself cast to
 * ConstraintLayout as the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.translate.views.CameraLookupHoleView;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translate.ui.views.HiThinkingLoadingLayout;

/**
 * Fields are public final and set only by the constructor, so a binding keeps the views found at
 * bind time for its whole life; nothing here refreshes them if the view tree changes.
 */
public final class LookupViewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * bgLookupError and the other plain View fields are stored only as View, so code that needs a
     * subtype must cast them itself.
     */
    public final View bgLookupError;
    public final View bgLookupResult;
    public final View bottomView;
    public final AppCompatImageView copyImage;
    /**
     * clickCopy, clickExpand, clickFavorite and clickPlay are plain Views, kept apart from the
     * copyImage, expandImage, favoriteImage and playAnimLayout fields that bind finds under the
     * img* IDs.
     */
    public final View clickCopy;
    public final View clickExpand;
    public final View clickFavorite;
    public final View clickPlay;
    /**
     * Bound under the ID eg_pronunciation_words; the binding only stores it, so an adapter and
     * layout manager must be set by the code that uses the binding before it shows any items.
     */
    public final RecyclerView egPronunciationWords;
    public final AppCompatImageView expandImage;
    public final AppCompatImageView favoriteImage;
    /**
     * Group is a ConstraintLayout helper: setting visibility on a Group applies it to every view
     * it references, so groupError and groupResult switch whole sets of views at once.
     */
    public final Group groupError;
    public final Group groupResult;
    public final View guidButtonView;
    public final View guidView;
    /**
     * Held as CameraLookupHoleView, but bind finds it under the ID hiHoleView, so searching the
     * layout for a holeView ID will not find it.
     */
    public final CameraLookupHoleView holeView;
    public final AppCompatImageView hdCloseImage;
    public final TextView hdAdText;
    public final TextView hdDescText;
    public final TextView hdGoText;
    /**
     * A ConstraintLayout nested inside the root; the hd* image and text fields are separate
     * lookups from the root view, so bind does not check that they sit inside this layout.
     */
    public final ConstraintLayout hdEntryLayout;
    public final View lineView;
    public final TextView hdTitleText;
    public final AppCompatImageView hdLogoImage;
    public final HiThinkingLoadingLayout loadingLayout;
    public final View lookupErrorImageView;
    public final TextView lookupErrorText;
    public final TextView lookupNoticeText;
    /**
     * Found under the ID imgPlay even though it is a HiAudioPlayAnimLayout, not an image view;
     * likewise loadingLayout comes from loadingView, and bottomView, guidButtonView and guidView
     * come from ivBottom, ivBtnGuid and ivGuid.
     */
    public final HiAudioPlayAnimLayout playAnimLayout;
    /**
     * The inflated layout root itself, cast to ConstraintLayout in bind. If the layout's root is
     * any other type, bind throws ClassCastException, but only after all thirty-one children have
     * been found.
     */
    public final ConstraintLayout root;
    public final TextView sourceText;
    public final TextView targetText;

    /**
     * Parameters come in bind's lookup order, not field order, and many share a type (View,
     * TextView, AppCompatImageView). Swapping two arguments therefore still compiles and wires the
     * wrong view to a field, so keep this constructor in step with bind when adding or reordering
     * views.
     */
    public LookupViewBinding(ConstraintLayout root, View bgLookupError, View bgLookupResult, View clickCopy, View clickExpand, View clickFavorite, View clickPlay, RecyclerView egPronunciationWords, Group groupError, Group groupResult, ConstraintLayout hdEntryLayout, CameraLookupHoleView holeView, AppCompatImageView copyImage, AppCompatImageView expandImage, AppCompatImageView favoriteImage, View lookupErrorImageView, HiAudioPlayAnimLayout playAnimLayout, View bottomView, View guidButtonView, View guidView, AppCompatImageView hdCloseImage, AppCompatImageView hdLogoImage, View lineView, HiThinkingLoadingLayout loadingLayout, TextView hdAdText, TextView hdDescText, TextView hdGoText, TextView hdTitleText, TextView lookupErrorText, TextView lookupNoticeText, TextView sourceText, TextView targetText) {
        this.root = root;
        this.bgLookupError = bgLookupError;
        this.bgLookupResult = bgLookupResult;
        this.clickCopy = clickCopy;
        this.clickExpand = clickExpand;
        this.clickFavorite = clickFavorite;
        this.clickPlay = clickPlay;
        this.egPronunciationWords = egPronunciationWords;
        this.groupError = groupError;
        this.groupResult = groupResult;
        this.hdEntryLayout = hdEntryLayout;
        this.holeView = holeView;
        this.copyImage = copyImage;
        this.expandImage = expandImage;
        this.favoriteImage = favoriteImage;
        this.lookupErrorImageView = lookupErrorImageView;
        this.playAnimLayout = playAnimLayout;
        this.bottomView = bottomView;
        this.guidButtonView = guidButtonView;
        this.guidView = guidView;
        this.hdCloseImage = hdCloseImage;
        this.hdLogoImage = hdLogoImage;
        this.lineView = lineView;
        this.loadingLayout = loadingLayout;
        this.hdAdText = hdAdText;
        this.hdDescText = hdDescText;
        this.hdGoText = hdGoText;
        this.hdTitleText = hdTitleText;
        this.lookupErrorText = lookupErrorText;
        this.lookupNoticeText = lookupNoticeText;
        this.sourceText = sourceText;
        this.targetText = targetText;
    }

    /**
     * Returns the ConstraintLayout root, narrowing ViewBinding's View return type so callers need
     * no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the view is never attached, and the layout root's layout_
     * attributes get no parent from which to build LayoutParams.
     */
    public static LookupViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent needs a non-null viewGroup: with null and true, the addView call throws
     * NullPointerException before bind runs.
     */
    public static LookupViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root view rather
        // than viewGroup, which is what bind needs; viewGroup, when given, still supplies the
        // LayoutParams for that root.
        View view = layoutInflater.inflate(R.layout.camera_include_lookup, viewGroup, false);
        // Attaching happens after inflation and before bind, so if bind fails, the view has
        // already been added to viewGroup.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any view whose subtree holds the required IDs, not only one produced by inflate; a
     * null result from ViewFinder.findChildView counts as a missing view.
     */
    public static LookupViewBinding bind(View view) {
        String resourceName;
        // Starts at the first ID so that a miss on the very first lookup is reported correctly;
        // each later branch reassigns id before its own lookup.
        int id = R.id.bgLookupError;
        // findChildView is given the same root view each time, not the previous child, so where a
        // view sits in the tree does not change the lookup order, only which ID gets reported.
        View bgLookupError = ViewFinder.findChildView(view, R.id.bgLookupError);
        if (bgLookupError != null) {
            // Example: if bgLookupError and bgLookupResult are found but clickCopy is null, id is
            // R.id.clickCopy when control drops out of the nesting, and the message names that
            // resource.
            id = R.id.bgLookupResult;
            View bgLookupResult = ViewFinder.findChildView(view, R.id.bgLookupResult);
            if (bgLookupResult != null) {
                id = R.id.clickCopy;
                View clickCopy = ViewFinder.findChildView(view, R.id.clickCopy);
                if (clickCopy != null) {
                    id = R.id.clickExpand;
                    View clickExpand = ViewFinder.findChildView(view, R.id.clickExpand);
                    if (clickExpand != null) {
                        id = R.id.clickFavorite;
                        View clickFavorite = ViewFinder.findChildView(view, R.id.clickFavorite);
                        if (clickFavorite != null) {
                            id = R.id.clickPlay;
                            View clickPlay = ViewFinder.findChildView(view, R.id.clickPlay);
                            if (clickPlay != null) {
                                id = R.id.eg_pronunciation_words;
                                // From here on each result is cast to its field type; a view with
                                // the right ID but the wrong class fails with ClassCastException
                                // instead of reaching the missing-view message.
                                RecyclerView egPronunciationWords = (RecyclerView) ViewFinder.findChildView(view, R.id.eg_pronunciation_words);
                                if (egPronunciationWords != null) {
                                    id = R.id.groupError;
                                    Group groupError = (Group) ViewFinder.findChildView(view, R.id.groupError);
                                    if (groupError != null) {
                                        id = R.id.groupResult;
                                        Group groupResult = (Group) ViewFinder.findChildView(view, R.id.groupResult);
                                        if (groupResult != null) {
                                            id = R.id.hd_entry_layout;
                                            ConstraintLayout hdEntryLayout = (ConstraintLayout) ViewFinder.findChildView(view, R.id.hd_entry_layout);
                                            if (hdEntryLayout != null) {
                                                id = R.id.hiHoleView;
                                                CameraLookupHoleView holeView = (CameraLookupHoleView) ViewFinder.findChildView(view, R.id.hiHoleView);
                                                if (holeView != null) {
                                                    id = R.id.imgCopy;
                                                    AppCompatImageView copyImage = (AppCompatImageView) ViewFinder.findChildView(view, R.id.imgCopy);
                                                    if (copyImage != null) {
                                                        id = R.id.imgExpand;
                                                        AppCompatImageView expandImage = (AppCompatImageView) ViewFinder.findChildView(view, R.id.imgExpand);
                                                        if (expandImage != null) {
                                                            id = R.id.imgFavorite;
                                                            AppCompatImageView favoriteImage = (AppCompatImageView) ViewFinder.findChildView(view, R.id.imgFavorite);
                                                            if (favoriteImage != null) {
                                                                id = R.id.imgLookupError;
                                                                View lookupErrorImageView = ViewFinder.findChildView(view, R.id.imgLookupError);
                                                                if (lookupErrorImageView != null) {
                                                                    id = R.id.imgPlay;
                                                                    HiAudioPlayAnimLayout playAnimLayout = (HiAudioPlayAnimLayout) ViewFinder.findChildView(view, R.id.imgPlay);
                                                                    if (playAnimLayout != null) {
                                                                        id = R.id.ivBottom;
                                                                        View bottomView = ViewFinder.findChildView(view, R.id.ivBottom);
                                                                        if (bottomView != null) {
                                                                            id = R.id.ivBtnGuid;
                                                                            View guidButtonView = ViewFinder.findChildView(view, R.id.ivBtnGuid);
                                                                            if (guidButtonView != null) {
                                                                                id = R.id.ivGuid;
                                                                                View guidView = ViewFinder.findChildView(view, R.id.ivGuid);
                                                                                if (guidView != null) {
                                                                                    id = R.id.iv_hd_close;
                                                                                    AppCompatImageView hdCloseImage = (AppCompatImageView) ViewFinder.findChildView(view, R.id.iv_hd_close);
                                                                                    if (hdCloseImage != null) {
                                                                                        id = R.id.iv_hd_logo;
                                                                                        AppCompatImageView hdLogoImage = (AppCompatImageView) ViewFinder.findChildView(view, R.id.iv_hd_logo);
                                                                                        if (hdLogoImage != null) {
                                                                                            id = R.id.ivLine;
                                                                                            View lineView = ViewFinder.findChildView(view, R.id.ivLine);
                                                                                            if (lineView != null) {
                                                                                                id = R.id.loadingView;
                                                                                                HiThinkingLoadingLayout loadingLayout = (HiThinkingLoadingLayout) ViewFinder.findChildView(view, R.id.loadingView);
                                                                                                if (loadingLayout != null) {
                                                                                                    // The four hd* TextViews come from tv_hd_* IDs with
                                                                                                    // underscores, unlike the camel-case tvLookupError,
                                                                                                    // tvSource and the others, so both naming styles
                                                                                                    // must stay in the layout for bind to succeed.
                                                                                                    id = R.id.tv_hd_ad;
                                                                                                    TextView hdAdText = (TextView) ViewFinder.findChildView(view, R.id.tv_hd_ad);
                                                                                                    if (hdAdText != null) {
                                                                                                        id = R.id.tv_hd_desc;
                                                                                                        TextView hdDescText = (TextView) ViewFinder.findChildView(view, R.id.tv_hd_desc);
                                                                                                        if (hdDescText != null) {
                                                                                                            id = R.id.tv_hd_go;
                                                                                                            TextView hdGoText = (TextView) ViewFinder.findChildView(view, R.id.tv_hd_go);
                                                                                                            if (hdGoText != null) {
                                                                                                                id = R.id.tv_hd_title;
                                                                                                                TextView hdTitleText = (TextView) ViewFinder.findChildView(view, R.id.tv_hd_title);
                                                                                                                if (hdTitleText != null) {
                                                                                                                    id = R.id.tvLookupError;
                                                                                                                    TextView lookupErrorText = (TextView) ViewFinder.findChildView(view, R.id.tvLookupError);
                                                                                                                    if (lookupErrorText != null) {
                                                                                                                        id = R.id.tvLookupNotice;
                                                                                                                        TextView lookupNoticeText = (TextView) ViewFinder.findChildView(view, R.id.tvLookupNotice);
                                                                                                                        if (lookupNoticeText != null) {
                                                                                                                            id = R.id.tvSource;
                                                                                                                            TextView sourceText = (TextView) ViewFinder.findChildView(view, R.id.tvSource);
                                                                                                                            if (sourceText != null) {
                                                                                                                                id = R.id.tvTarget;
                                                                                                                                TextView targetText = (TextView) ViewFinder.findChildView(view, R.id.tvTarget);
                                                                                                                                // The last required view; a new required view needs
                                                                                                                                // another nested branch here, plus a new constructor
                                                                                                                                // parameter and field in the matching position.
                                                                                                                                if (targetText != null) {
                                                                                                                                    // Arguments follow the constructor's parameter
                                                                                                                                    // order, which matches the lookup order above.
                                                                                                                                    return new LookupViewBinding((ConstraintLayout) view, bgLookupError, bgLookupResult, clickCopy, clickExpand, clickFavorite, clickPlay, egPronunciationWords, groupError, groupResult, hdEntryLayout, holeView, copyImage, expandImage, favoriteImage, lookupErrorImageView, playAnimLayout, bottomView, guidButtonView, guidView, hdCloseImage, hdLogoImage, lineView, loadingLayout, hdAdText, hdDescText, hdGoText, hdTitleText, lookupErrorText, lookupNoticeText, sourceText, targetText);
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
        // Reached only after some lookup returned null, with id holding that lookup's ID;
        // getResourceName gives the full package:type/entry name for the message.
        resourceName = view.getResources().getResourceName(id);
        // A NullPointerException signals a missing required view here, and callers that catch it
        // can tell which view was missing only from the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
