/*
 * Holds direct references to the views of one inflated layout so callers avoid repeated lookups.
 * inflate and inflateWithParent inflate the layout and pass its root to bind. bind looks up each
 * required child by ID and builds the holder, or throws NullPointerException naming the first
 * missing ID. getRoot returns the top ConstraintLayout, which is also stored as container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class GuideAudioItemBinding implements ViewBinding2 {
    public final ConstraintLayout root;
    public final View bgContent;
    public final ImageView close;
    public final View closeClick;
    public final LottieAnimationView lottieView;
    /**
     * Holds the same ConstraintLayout as root, since bind passes the root view for both.
     */
    public final ConstraintLayout container;
    public final TextView tip;
    public final View titleBg;

    public GuideAudioItemBinding(ConstraintLayout root, View bgContent, ImageView close, View closeClick, LottieAnimationView lottieView, ConstraintLayout container, TextView tip, View titleBg) {
        this.root = root;
        this.bgContent = bgContent;
        this.close = close;
        this.closeClick = closeClick;
        this.lottieView = lottieView;
        this.container = container;
        this.tip = tip;
        this.titleBg = titleBg;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout params from a
     * parent.
     */
    public static GuideAudioItemBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * Each required view is checked in order; id keeps the ID of the last lookup for the error
     * message.
     */
    public static GuideAudioItemBinding bind(View view) {
        int id = ViewIds3.bg_content;
        View bgContent = ViewFinder.findView(view, id);
        if (bgContent != null) {
            id = ViewIds3.close;
            ImageView imageView = (ImageView) ViewFinder.findView(view, id);
            if (imageView != null) {
                id = ViewIds3.close_click;
                View closeClick = ViewFinder.findView(view, id);
                if (closeClick != null) {
                    id = ViewIds3.lottie_view;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(view, id);
                    if (lottieAnimationView != null) {
                        // The root itself becomes the container; it is cast, not looked up, so a
                        // root of another type throws ClassCastException.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        id = ViewIds3.tip;
                        TextView textView = (TextView) ViewFinder.findView(view, id);
                        if (textView != null) {
                            id = ViewIds3.title_bg;
                            View titleBg = ViewFinder.findView(view, id);
                            if (titleBg != null) {
                                return new GuideAudioItemBinding(constraintLayout, bgContent, imageView, closeClick, lottieAnimationView, constraintLayout, textView, titleBg);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; e.g. if bg_content, close and close_click are
        // found but lottie_view is not, id still holds lottie_view and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static GuideAudioItemBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflated detached and attached by hand when attachToParent is true; attachToParent true with a null parent
        // throws.
        View root = layoutInflater.inflate(ResourceIds.item_guide_audio, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the root already added to
        // viewGroup.
        return bind(root);
    }

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
