/*
 * Binds the floating error box layout to typed fields. inflate builds the view tree and passes it
 * to bind, which looks up the close image, error image, error text and retry text under the root
 * and throws if any is absent. The resulting object only holds the found references, and getRoot
 * exposes the ConstraintLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class FloatingBoxErrorBinding implements RootViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView imgClose;

    public final View imgLookupError;

    public final TextView tvLookupError;

    public final TextView tvRetry;

    public FloatingBoxErrorBinding(ConstraintLayout rootView, ImageView imgClose, View imgLookupError, TextView tvLookupError, TextView tvRetry) {
        super();
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.imgLookupError = imgLookupError;
        this.tvLookupError = tvLookupError;
        this.tvRetry = tvRetry;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached.
     */
    public static FloatingBoxErrorBinding inflate(LayoutInflater inflater) {
        return FloatingBoxErrorBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates with attachment off and then adds the view itself, so parent must be non-null
     * whenever attachToParent is true.
     */
    public static FloatingBoxErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_floating_box_error, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FloatingBoxErrorBinding.bind(view);
    }

    /**
     * Each lookup runs only after the previous one succeeded, and the root must be a
     * ConstraintLayout or the final cast throws ClassCastException.
     */
    public static FloatingBoxErrorBinding bind(View rootView) {
        // id holds the view that was looked up last, so a failure reports the missing one
        int id = R.id.imgClose;
        ImageView imgCloseView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imgClose);
        if (imgCloseView != null) {
            id = R.id.imgLookupError;
            View imgLookupErrorView = ViewFinder.findChildViewById(rootView, R.id.imgLookupError);
            if (imgLookupErrorView != null) {
                id = R.id.tvLookupError;
                TextView tvLookupErrorView = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvLookupError);
                if (tvLookupErrorView != null) {
                    id = R.id.tvRetry;
                    TextView tvRetryView = (TextView) ViewFinder.findChildViewById(rootView, R.id.tvRetry);
                    if (tvRetryView != null) {
                        return new FloatingBoxErrorBinding((ConstraintLayout) rootView, imgCloseView, imgLookupErrorView, tvLookupErrorView, tvRetryView);
                    }
                }
            }
        }
        // Reached on the first null lookup; if tvLookupError is missing, id holds
        // R.id.tvLookupError and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
