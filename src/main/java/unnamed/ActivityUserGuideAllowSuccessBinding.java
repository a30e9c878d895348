/*
 * Exposes the views of an inflated layout as typed final fields so callers reach each one without
 * a lookup of their own. Both inflate overloads inflate the layout, attach it to a parent if
 * asked, and pass the root to bind. bind looks up every required child in a fixed order and either
 * builds the binding from all of them or throws on the first one it cannot find. getRoot returns
 * the NestedScrollView that bind was given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

public final class ActivityUserGuideAllowSuccessBinding implements ViewBinding2 {
    public final GlassButton btnLetsGo;
    public final AppCompatImageView close;
    public final View closeClick;
    public final View lottieBg;
    public final LottieAnimationView lottieView;
    public final NestedScrollView rootView;
    public final TextView tip;
    public final TextView title;
    public final AppCompatImageView titleBg;

    public ActivityUserGuideAllowSuccessBinding(NestedScrollView rootView, GlassButton btnLetsGo, AppCompatImageView close, View closeClick, View lottieBg, LottieAnimationView lottieView, TextView tip, TextView title, AppCompatImageView titleBg) {
        this.rootView = rootView;
        this.btnLetsGo = btnLetsGo;
        this.close = close;
        this.closeClick = closeClick;
        this.lottieBg = lottieBg;
        this.lottieView = lottieView;
        this.tip = tip;
        this.title = title;
        this.titleBg = titleBg;
    }

    @Override // unnamed.ViewBinding2
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityUserGuideAllowSuccessBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root is detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityUserGuideAllowSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, then added by hand, so that the inflater
        // returns the new root rather than the parent it would return when attaching.
        View root = inflater.inflate(R.layout.activity_user_guide_allow_success, parent, false);
        // The parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUserGuideAllowSuccessBinding bind(View rootView) {
        // id always holds the id being looked up, so when a lookup returns null the error below
        // names that view; the first missing view in this order is the one reported.
        int id = R.id.btn_lets_go;
        GlassButton btnLetsGo = (GlassButton) ViewFinder.findChildViewById(rootView, R.id.btn_lets_go);
        if (btnLetsGo != null) {
            id = R.id.close;
            AppCompatImageView close = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.close);
            if (close != null) {
                id = R.id.close_click;
                View closeClick = ViewFinder.findChildViewById(rootView, R.id.close_click);
                if (closeClick != null) {
                    id = R.id.lottie_bg;
                    View lottieBg = ViewFinder.findChildViewById(rootView, R.id.lottie_bg);
                    if (lottieBg != null) {
                        id = R.id.lottie_view;
                        LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(rootView, R.id.lottie_view);
                        if (lottieView != null) {
                            id = R.id.tip;
                            TextView tip = (TextView) ViewFinder.findChildViewById(rootView, R.id.tip);
                            if (tip != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewFinder.findChildViewById(rootView, R.id.title);
                                if (title != null) {
                                    id = R.id.title_bg;
                                    AppCompatImageView titleBg = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.title_bg);
                                    if (titleBg != null) {
                                        // Reached only when all eight children were found; the
                                        // root and each child are cast, so a layout whose view
                                        // types differ fails with a ClassCastException rather than
                                        // the message below.
                                        return new ActivityUserGuideAllowSuccessBinding((NestedScrollView) rootView, btnLetsGo, close, closeClick, lottieBg, lottieView, tip, title, titleBg);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
