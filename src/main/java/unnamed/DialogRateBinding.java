/*
 * A view binding for the rating sheet: inflate builds the layout detached and adds it to the
 * parent only on request, then bind hands the root to the constructor, which looks up each child
 * by id once and keeps it in a final field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cylerex.rate.ratebar.BaseRatingBar;
import com.lormetia.translatf.R;

/** View binding of R.layout.dialog_rate: the star rating sheet with its animation, texts, stars and two buttons. */
public final class DialogRateBinding implements Binding {
    private final LinearLayout rootView;
    public final LottieAnimationView animationView;
    public final TextView titleText;
    public final TextView descText;
    public final BaseRatingBar ratingBar;
    public final TextView rateButton;
    public final TextView cancelButton;

    private DialogRateBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.animationView = rootView.findViewById(R.id.animation_view);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.descText = rootView.findViewById(R.id.desc_text);
        this.ratingBar = rootView.findViewById(R.id.rating_bar);
        this.rateButton = rootView.findViewById(R.id.rate_button);
        this.cancelButton = rootView.findViewById(R.id.cancel_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent only supplies layout params, and the add below
        // stays under the flag; when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogRateBinding bind(View view) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new DialogRateBinding((LinearLayout) view);
    }
}
