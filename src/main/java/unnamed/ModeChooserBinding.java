/*
 * Binds the mode_chooser layout to typed fields. inflate inflates the layout and passes its root
 * to bind. bind looks up each required child by id in a fixed order and builds the binding. Each
 * of the five mode views is stored in three fields, so callers using any of the three naming
 * schemes reach the same TextView. If a child is absent, the lookup stops at the first missing id
 * and throws a NullPointerException that names that id's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the translation-mode chooser (layout mode_chooser): a title and description of the
 * selected mode, its animation, and one button per mode. The buttons are known by three sets of
 * names (simpleButton / simpleMode / modeOption1, ...), each pair naming the same view.
 */
public final class ModeChooserBinding implements ViewBinding2 {
    /**
     * The view handed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView modeTitle;
    @NonNull
    public final TextView modeDescription;
    @NonNull
    public final LottieAnimationView lottieMode;
    /**
     * Views come from ids: simple_mode fills simpleButton, simpleMode and modeOption1;
     * general_mode fills option 2, speech_mode 3, lookup_mode 4, writing_mode 5.
     */
    @NonNull
    public final TextView simpleButton;
    @NonNull
    public final TextView generalButton;
    @NonNull
    public final TextView speechButton;
    @NonNull
    public final TextView lookupButton;
    @NonNull
    public final TextView writingButton;
    @NonNull
    public final TextView simpleMode;
    @NonNull
    public final TextView generalMode;
    @NonNull
    public final TextView speechMode;
    @NonNull
    public final TextView lookupMode;
    @NonNull
    public final TextView writingMode;
    @NonNull
    public final TextView modeOption1;
    @NonNull
    public final TextView modeOption2;
    @NonNull
    public final TextView modeOption3;
    @NonNull
    public final TextView modeOption4;
    @NonNull
    public final TextView modeOption5;
    /** The handle bar at the top, shown when the chooser sits in a bottom dialog. */
    @NonNull
    public final View extraView;

    /**
     * Takes each mode view once and fans it out into its three fields. The parameter order follows
     * the order of the lookups in bind.
     */
    public ModeChooserBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeButton,
            @NonNull TextView modeTitle, @NonNull TextView modeDescription,
            @NonNull LottieAnimationView lottieMode, @NonNull TextView simpleButton,
            @NonNull TextView generalButton, @NonNull TextView speechButton,
            @NonNull TextView lookupButton, @NonNull TextView writingButton, @NonNull View extraView) {
        this.root = root;
        this.extraView = extraView;
        this.closeButton = closeButton;
        this.modeTitle = modeTitle;
        this.modeDescription = modeDescription;
        this.lottieMode = lottieMode;
        // Chained assignment stores one reference in all three final fields, so the three names
        // can never point at different views.
        this.simpleButton = this.simpleMode = this.modeOption1 = simpleButton;
        this.generalButton = this.generalMode = this.modeOption2 = generalButton;
        this.speechButton = this.speechMode = this.modeOption3 = speechButton;
        this.lookupButton = this.lookupMode = this.modeOption4 = lookupButton;
        this.writingButton = this.writingMode = this.modeOption5 = writingButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ModeChooserBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModeChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the returned view is the layout's own root. Attaching
        // during inflation would return the parent instead, and bind would then cast the wrong
        // view.
        View root = inflater.inflate(R.layout.mode_chooser, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModeChooserBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this block to the error path below. Success returns
        // from inside the block, so the code after it runs only on failure.
        missingId: {
            id = R.id.close_button;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself, for the id.
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.mode_title;
            TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
            if (modeTitle == null) {
                break missingId;
            }
            id = R.id.mode_description;
            TextView modeDescription = ViewBindings.findChildViewById(rootView, id);
            if (modeDescription == null) {
                break missingId;
            }
            id = R.id.lottie_mode;
            LottieAnimationView lottieMode = ViewBindings.findChildViewById(rootView, id);
            if (lottieMode == null) {
                break missingId;
            }
            id = R.id.simple_mode;
            TextView simple = ViewBindings.findChildViewById(rootView, id);
            if (simple == null) {
                break missingId;
            }
            id = R.id.general_mode;
            TextView general = ViewBindings.findChildViewById(rootView, id);
            if (general == null) {
                break missingId;
            }
            id = R.id.speech_mode;
            TextView speech = ViewBindings.findChildViewById(rootView, id);
            if (speech == null) {
                break missingId;
            }
            id = R.id.lookup_mode;
            TextView lookup = ViewBindings.findChildViewById(rootView, id);
            if (lookup == null) {
                break missingId;
            }
            id = R.id.writing_mode;
            TextView writing = ViewBindings.findChildViewById(rootView, id);
            if (writing == null) {
                break missingId;
            }
            // Looked up last. If only this view is absent, all earlier lookups succeed and the
            // binding still throws, naming extra_view.
            id = R.id.extra_view;
            View extraView = ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) {
                break missingId;
            }
            // A root that is not a ConstraintLayout fails here with a ClassCastException rather
            // than the missing-view error.
            return new ModeChooserBinding((ConstraintLayout) rootView, closeButton, modeTitle,
                    modeDescription, lottieMode, simple, general, speech, lookup, writing, extraView);
        }
        // getResourceName gives the full resource name in the form package:id/entry, so the
        // message identifies the layout child exactly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
