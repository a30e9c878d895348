/*
 * Inflates the simple rate layout. The constructor looks up the close button, the animation, and
 * the positive and negative buttons with their touch areas.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translatf.R;

/** View binding of R.layout.simple_rate_layout: the short rate sheet with its stars animation and two answers. */
public final class SimpleRateBinding implements Binding {
    private final LinearLayout rootView;
    public final ImageView closeButton;
    public final LottieAnimationView animationView;
    public final View positiveTouchArea;
    public final TextView positiveButton;
    public final View negativeTouchArea;
    public final TextView negativeButton;

    /**
     * The findViewById results are stored unchecked, so a view missing from the layout leaves its
     * field null instead of failing here.
     */
    private SimpleRateBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.animationView = rootView.findViewById(R.id.animation_view);
        this.positiveTouchArea = rootView.findViewById(R.id.positive_touch_area);
        this.positiveButton = rootView.findViewById(R.id.positive_button);
        this.negativeTouchArea = rootView.findViewById(R.id.negative_touch_area);
        this.negativeButton = rootView.findViewById(R.id.negative_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SimpleRateBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static SimpleRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; the root is added to parent only when asked, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.simple_rate_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimpleRateBinding bind(View view) {
        // The cast requires a LinearLayout root; any other root throws ClassCastException.
        return new SimpleRateBinding((LinearLayout) view);
    }
}
