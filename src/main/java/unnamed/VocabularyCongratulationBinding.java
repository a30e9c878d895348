/*
 * Holds direct references to the views of one inflated layout, with a nested TitleBarBinding for
 * its title bar. inflate and inflateWithParent inflate the layout and hand its root to bind, which
 * finds each required child by ID in a fixed order. The holder is built only when all are present;
 * otherwise a NullPointerException names the first missing resource. getRoot returns the top
 * ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.vocabulary.v2.views.ProgressWidget;

public final class VocabularyCongratulationBinding implements ViewBinding2 {
    public final ConstraintLayout root;
    public final View congratulateBottomLayout;
    public final GlassButton congratulateContinue;
    public final TextView congratulateDesc;
    public final TextView congratulatePlanName;
    public final TextView congratulateProgressTip;
    public final View congratulateShare;
    public final ImageView congratulateTopBg;
    public final TextView congratulateTxt;
    public final LottieAnimationView lottieAnim;
    public final ProgressWidget progressWidget;
    /**
     * A binding object for the title bar rather than a View; bind builds it with
     * TitleBarBinding.bind.
     */
    public final TitleBarBinding titleLayout;
    public final View topCircleBg;
    public final TextView tvShare;

    /**
     * Stores the references without checks; bind is what ensures none is null.
     */
    public VocabularyCongratulationBinding(ConstraintLayout root, View congratulateBottomLayout, GlassButton congratulateContinue, TextView congratulateDesc, TextView congratulatePlanName, TextView congratulateProgressTip, View congratulateShare, ImageView congratulateTopBg, TextView congratulateTxt, LottieAnimationView lottieAnim, ProgressWidget progressWidget, TitleBarBinding titleLayout, View topCircleBg, TextView tvShare) {
        this.root = root;
        this.congratulateBottomLayout = congratulateBottomLayout;
        this.congratulateContinue = congratulateContinue;
        this.congratulateDesc = congratulateDesc;
        this.congratulatePlanName = congratulatePlanName;
        this.congratulateProgressTip = congratulateProgressTip;
        this.congratulateShare = congratulateShare;
        this.congratulateTopBg = congratulateTopBg;
        this.congratulateTxt = congratulateTxt;
        this.lottieAnim = lottieAnim;
        this.progressWidget = progressWidget;
        this.titleLayout = titleLayout;
        this.topCircleBg = topCircleBg;
        this.tvShare = tvShare;
    }

    /**
     * With no parent there is nothing to attach to, so it delegates with attachToParent false.
     */
    public static VocabularyCongratulationBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static VocabularyCongratulationBinding bind(View view) {
        // i is set before every lookup so that, when the chain stops, it holds the ID that was not
        // found.
        int i = com.lormetia.translatf.R.id.congratulate_bottom_layout;
        // The checks are nested, so lookups stop at the first missing view and the rest are never
        // searched.
        View bottomLayout = ViewFinder.findView(view, i);
        if (bottomLayout != null) {
            i = com.lormetia.translatf.R.id.congratulate_continue;
            // A view of a different class under this ID fails here with ClassCastException, not
            // with the NullPointerException at the end.
            GlassButton congratulateContinue = (GlassButton) ViewFinder.findView(view, i);
            if (congratulateContinue != null) {
                i = com.lormetia.translatf.R.id.congratulate_desc;
                TextView congratulateDesc = (TextView) ViewFinder.findView(view, i);
                if (congratulateDesc != null) {
                    i = com.lormetia.translatf.R.id.congratulate_plan_name;
                    TextView congratulatePlanName = (TextView) ViewFinder.findView(view, i);
                    if (congratulatePlanName != null) {
                        i = com.lormetia.translatf.R.id.congratulate_progress_tip;
                        TextView congratulateProgressTip = (TextView) ViewFinder.findView(view, i);
                        if (congratulateProgressTip != null) {
                            i = com.lormetia.translatf.R.id.congratulate_share;
                            View shareView = ViewFinder.findView(view, i);
                            if (shareView != null) {
                                i = com.lormetia.translatf.R.id.congratulate_top_bg;
                                ImageView congratulateTopBg = (ImageView) ViewFinder.findView(view, i);
                                if (congratulateTopBg != null) {
                                    i = com.lormetia.translatf.R.id.congratulate_txt;
                                    TextView congratulateTxt = (TextView) ViewFinder.findView(view, i);
                                    if (congratulateTxt != null) {
                                        i = com.lormetia.translatf.R.id.lottie_anim;
                                        LottieAnimationView lottieAnim = (LottieAnimationView) ViewFinder.findView(view, i);
                                        if (lottieAnim != null) {
                                            i = com.lormetia.translatf.R.id.progress_widget;
                                            ProgressWidget progressWidget = (ProgressWidget) ViewFinder.findView(view, i);
                                            if (progressWidget != null) {
                                                i = com.lormetia.translatf.R.id.title_layout;
                                                // The title bar is found as a plain View, then
                                                // wrapped by TitleBarBinding.bind, whose result is
                                                // stored instead of the raw view.
                                                View titleView = ViewFinder.findView(view, i);
                                                if (titleView != null) {
                                                    TitleBarBinding titleBinding = TitleBarBinding.bind(titleView);
                                                    i = com.lormetia.translatf.R.id.top_circle_bg;
                                                    View topCircleBg = ViewFinder.findView(view, i);
                                                    if (topCircleBg != null) {
                                                        i = com.lormetia.translatf.R.id.tvShare;
                                                        TextView tvShare = (TextView) ViewFinder.findView(view, i);
                                                        if (tvShare != null) {
                                                            // The root is not looked up by ID; it is cast to
                                                            // ConstraintLayout, which throws ClassCastException
                                                            // for any other root type.
                                                            return new VocabularyCongratulationBinding((ConstraintLayout) view, bottomLayout, congratulateContinue, congratulateDesc, congratulatePlanName, congratulateProgressTip, shareView, congratulateTopBg, congratulateTxt, lottieAnim, progressWidget, titleBinding, topCircleBg, tvShare);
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
        // E.g. if every view through lottie_anim is found but progress_widget is not, i still
        // holds progress_widget's ID and getResourceName turns it into the name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The layout is always inflated detached, so it is added by hand when attachToParent is true; a null
     * viewGroup with attachToParent true throws NullPointerException.
     */
    public static VocabularyCongratulationBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets it supply layout params for the root
        // without adding it.
        View inflate = layoutInflater.inflate(com.lormetia.translatf.R.layout.activity_vocabulary_congratulation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so a missing child throws with the root already in viewGroup.
        return bind(inflate);
    }

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        // Returns the view bind received as the root, cast to ConstraintLayout.
        return this.root;
    }
}
