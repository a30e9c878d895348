/*
 * Holds the views of the translate_tip layout, made either by inflating it or by wrapping a view
 * already inflated from it. Both inflate overloads end in bind, which casts the root to
 * LinearLayout and finds the three children by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translatf.R;

/**
 * Views of translate_tip: the tip bubble beside the floating ball that shows how to drag it onto
 * text (a title, an animation and an action to close it).
 */
public final class TranslateTipBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final LottieAnimationView lottieView;
    public final TextView actionText;

    private TranslateTipBinding(LinearLayout rootView, TextView titleText, LottieAnimationView lottieView, TextView actionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.lottieView = lottieView;
        this.actionText = actionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root takes no layout params from a parent and is not
     * attached anywhere.
     */
    public static TranslateTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent only so the root gets that parent's layout params, then adds it by
     * hand when asked; attachToParent true needs a non-null parent.
     */
    public static TranslateTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.translate_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TranslateTipBinding bind(View view) {
        return new TranslateTipBinding(
                (LinearLayout) view,
                view.findViewById(R.id.title_text),
                view.findViewById(R.id.lottie_view),
                view.findViewById(R.id.action_text));
    }
}
