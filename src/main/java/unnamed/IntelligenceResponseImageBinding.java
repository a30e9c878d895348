/*
 * Holds direct references to the views of the image-response item layout so callers can use them
 * without repeated lookups. inflate builds the layout from a LayoutInflater, adds it to a parent
 * only when asked, and hands the layout root to bind. bind asks ViewFinder for each of the 22
 * child views by ID, in a fixed order, and builds the instance only when every lookup returned a
 * view. Any failed lookup makes bind throw a NullPointerException that names the missing ID.
 * getRoot returns the ConstraintLayout that bind was given, which satisfies the ViewBinding
 * contract.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translate.ui.views.CombinedLoadingView;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;

public final class IntelligenceResponseImageBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; bind performs that cast only after every
     * child lookup has succeeded.
     */
    public final ConstraintLayout rootView;
    public final HiAudioPlayAnimLayout audioPlayAnimLayout;
    /**
     * A ConstraintLayout Group; changing its visibility applies to all the views it references in
     * the layout, so one call can show or hide several views together.
     */
    public final Group group;
    /**
     * Guidelines are invisible layout anchors: they take no size of their own and serve only as
     * constraint targets for other views.
     */
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final AppCompatImageView imgCollo;
    public final AppCompatImageView imgCopy;
    public final AppCompatImageView imgDownload;
    public final AppCompatImageView imgFavorite;
    public final AppCompatImageView imgRefresh;
    public final AppCompatImageView imgShare;
    /**
     * The ivClick fields are typed only as View, and bind casts none of them, so the layout may
     * use any view class at these IDs without breaking bind.
     */
    public final View ivClickAudioPlay;
    public final View ivClickCopy;
    public final View ivClickDownload;
    public final View ivClickFavorite;
    public final View ivClickRefresh;
    public final View ivClickShare;
    public final AppCompatImageView ivResponseBigPicture;
    public final AppCompatImageView ivResponseSmallPicture;
    public final LinearLayout llImageLayout;
    public final CombinedLoadingView loading;
    /**
     * A Barrier places itself at the outer edge of the views it references, so views constrained
     * to it move as those views resize.
     */
    public final Barrier picBarrier;
    public final TextView tvContent;

    /**
     * Stores each argument as given and checks none of them, so a caller other than bind that
     * passes null simply gets a null field. The parameter order must stay in step with the
     * argument order in bind's final call.
     */
    public IntelligenceResponseImageBinding(ConstraintLayout rootView, HiAudioPlayAnimLayout audioPlayAnimLayout, Group group, Guideline guidelineLeft, Guideline guidelineRight, AppCompatImageView imgCollo, AppCompatImageView imgCopy, AppCompatImageView imgDownload, AppCompatImageView imgFavorite, AppCompatImageView imgRefresh, AppCompatImageView imgShare, View ivClickAudioPlay, View ivClickCopy, View ivClickDownload, View ivClickFavorite, View ivClickRefresh, View ivClickShare, AppCompatImageView ivResponseBigPicture, AppCompatImageView ivResponseSmallPicture, LinearLayout llImageLayout, CombinedLoadingView loading, Barrier picBarrier, TextView tvContent) {
        this.rootView = rootView;
        this.audioPlayAnimLayout = audioPlayAnimLayout;
        this.group = group;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.imgCollo = imgCollo;
        this.imgCopy = imgCopy;
        this.imgDownload = imgDownload;
        this.imgFavorite = imgFavorite;
        this.imgRefresh = imgRefresh;
        this.imgShare = imgShare;
        this.ivClickAudioPlay = ivClickAudioPlay;
        this.ivClickCopy = ivClickCopy;
        this.ivClickDownload = ivClickDownload;
        this.ivClickFavorite = ivClickFavorite;
        this.ivClickRefresh = ivClickRefresh;
        this.ivClickShare = ivClickShare;
        this.ivResponseBigPicture = ivResponseBigPicture;
        this.ivResponseSmallPicture = ivResponseSmallPicture;
        this.llImageLayout = llImageLayout;
        this.loading = loading;
        this.picBarrier = picBarrier;
        this.tvContent = tvContent;
    }

    /**
     * Returns the root passed in through bind, typed as ConstraintLayout rather than the View that
     * ViewBinding declares.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the layout_
     * attributes on the root element are not applied until the caller adds the view to a parent.
     */
    public static IntelligenceResponseImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view by hand. That keeps the returned
     * view the layout root, not the parent, so the ConstraintLayout cast in bind holds. When attachToParent is
     * true, viewGroup must be non-null.
     */
    public static IntelligenceResponseImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup even with attachToRoot false lets the inflater build layout params for
        // the root from its layout_ attributes, of the type that parent expects.
        View root = layoutInflater.inflate(R.layout.intelligence_agent_item_response_image, viewGroup, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. addView keeps the layout params built
            // during inflation, so the root's layout_ sizes apply inside viewGroup.
            viewGroup.addView(root);
        }
        // bind always receives the layout root itself, whether or not it was attached.
        return bind(root);
    }

    /**
     * Requires view to be the layout's root ConstraintLayout. The lookups run in a fixed order and
     * stop at the first one that returns null, so only the earliest absent ID is reported. For
     * example, if both imgCopy and tvContent are absent, the exception names imgCopy, and
     * tvContent is never looked up.
     */
    public static IntelligenceResponseImageBinding bind(View view) {
        // id is set before each lookup, so when a lookup fails it still names the view that was not
        // found.
        int id = R.id.audioPlayAnimLayout;
        // Each cast assumes the layout declares that class at that ID. A different class there
        // throws ClassCastException instead of the NullPointerException at the end.
        HiAudioPlayAnimLayout hiAudioPlayAnimLayout = (HiAudioPlayAnimLayout) ViewFinder.findChildViewById(view, R.id.audioPlayAnimLayout);
        if (hiAudioPlayAnimLayout != null) {
            id = R.id.group;
            Group group2 = (Group) ViewFinder.findChildViewById(view, R.id.group);
            if (group2 != null) {
                id = R.id.guidelineLeft;
                Guideline guideline = (Guideline) ViewFinder.findChildViewById(view, R.id.guidelineLeft);
                if (guideline != null) {
                    id = R.id.guidelineRight;
                    Guideline guideline2 = (Guideline) ViewFinder.findChildViewById(view, R.id.guidelineRight);
                    if (guideline2 != null) {
                        id = R.id.imgCollo;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.imgCollo);
                        if (appCompatImageView != null) {
                            id = R.id.imgCopy;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.imgCopy);
                            if (appCompatImageView2 != null) {
                                id = R.id.imgDownload;
                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.imgDownload);
                                if (appCompatImageView3 != null) {
                                    id = R.id.imgFavorite;
                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.imgFavorite);
                                    if (appCompatImageView4 != null) {
                                        id = R.id.imgRefresh;
                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.imgRefresh);
                                        if (appCompatImageView5 != null) {
                                            id = R.id.imgShare;
                                            AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.imgShare);
                                            if (appCompatImageView6 != null) {
                                                id = R.id.ivClickAudioPlay;
                                                View clickAudioPlay = ViewFinder.findChildViewById(view, R.id.ivClickAudioPlay);
                                                if (clickAudioPlay != null) {
                                                    id = R.id.ivClickCopy;
                                                    View clickCopy = ViewFinder.findChildViewById(view, R.id.ivClickCopy);
                                                    if (clickCopy != null) {
                                                        id = R.id.ivClickDownload;
                                                        View clickDownload = ViewFinder.findChildViewById(view, R.id.ivClickDownload);
                                                        if (clickDownload != null) {
                                                            id = R.id.ivClickFavorite;
                                                            View clickFavorite = ViewFinder.findChildViewById(view, R.id.ivClickFavorite);
                                                            if (clickFavorite != null) {
                                                                id = R.id.ivClickRefresh;
                                                                View clickRefresh = ViewFinder.findChildViewById(view, R.id.ivClickRefresh);
                                                                if (clickRefresh != null) {
                                                                    id = R.id.ivClickShare;
                                                                    View clickShare = ViewFinder.findChildViewById(view, R.id.ivClickShare);
                                                                    if (clickShare != null) {
                                                                        id = R.id.ivResponseBigPicture;
                                                                        AppCompatImageView appCompatImageView7 = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.ivResponseBigPicture);
                                                                        if (appCompatImageView7 != null) {
                                                                            id = R.id.ivResponseSmallPicture;
                                                                            AppCompatImageView appCompatImageView8 = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.ivResponseSmallPicture);
                                                                            if (appCompatImageView8 != null) {
                                                                                id = R.id.llImageLayout;
                                                                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llImageLayout);
                                                                                if (linearLayout != null) {
                                                                                    id = R.id.loading;
                                                                                    CombinedLoadingView combinedLoadingView = (CombinedLoadingView) ViewFinder.findChildViewById(view, R.id.loading);
                                                                                    if (combinedLoadingView != null) {
                                                                                        id = R.id.picBarrier;
                                                                                        Barrier barrier = (Barrier) ViewFinder.findChildViewById(view, R.id.picBarrier);
                                                                                        if (barrier != null) {
                                                                                            id = R.id.tvContent;
                                                                                            TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.tvContent);
                                                                                            if (textView != null) {
                                                                                                // The root cast happens last, so a root that is not
                                                                                                // a ConstraintLayout throws ClassCastException only
                                                                                                // after all 22 children were found. The arguments
                                                                                                // must follow the constructor's parameter order
                                                                                                // exactly: many parameters share a type, so a
                                                                                                // swapped pair would still compile.
                                                                                                return new IntelligenceResponseImageBinding((ConstraintLayout) view, hiAudioPlayAnimLayout, group2, guideline, guideline2, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appCompatImageView6, clickAudioPlay, clickCopy, clickDownload, clickFavorite, clickRefresh, clickShare, appCompatImageView7, appCompatImageView8, linearLayout, combinedLoadingView, barrier, textView);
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
        // Every failed lookup falls through to here, and the message names the resource ID left in
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
