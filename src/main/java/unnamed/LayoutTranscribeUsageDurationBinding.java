/*
 * Holds direct references to the seven views of the transcription usage-duration layout. Both
 * inflate overloads inflate the layout unattached, add it to the parent only on request, and build
 * the binding, whose constructor looks each view up once. No variables or observable fields are
 * bound, so the data-binding hooks report no pending work and reject every variable.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of layout_transcribe_usage_duration: the free transcription minutes being claimed
 * (animation, progress, text), the gift icon once granted, and the subscription gift card (line,
 * description, button). It binds no variables.
 */
public class LayoutTranscribeUsageDurationBinding extends ViewDataBinding {
    public final com.airbnb.lottie.LottieAnimationView lottieView;
    public final ProgressBar progressView;
    public final AppCompatTextView contentView;
    public final AppCompatImageView iconView;
    public final View viewLine;
    public final AppCompatTextView giftDurationDesc;
    public final AppCompatTextView durationButton;

    /**
     * Views are found with findViewById on the root, which returns null for an id absent from the
     * inflated layout, so a field can be null rather than the constructor throwing; callers must
     * check before use.
     */
    public LayoutTranscribeUsageDurationBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.lottieView = root.findViewById(R.id.lottieView);
        this.progressView = root.findViewById(R.id.progressView);
        this.contentView = root.findViewById(R.id.contentView);
        this.iconView = root.findViewById(R.id.iconView);
        this.viewLine = root.findViewById(R.id.viewLine);
        this.giftDurationDesc = root.findViewById(R.id.giftDurationDesc);
        this.durationButton = root.findViewById(R.id.durationButton);
        // Clears the tag the inflated root carries; no setRootTag follows, so this binding is not
        // stored on the root.
        root.setTag(null);
    }

    @NonNull
    public static LayoutTranscribeUsageDurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout_transcribe_usage_duration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding component is null, so no DataBindingComponent is supplied for this layout.
        return new LayoutTranscribeUsageDurationBinding(null, root);
    }

    @NonNull
    public static LayoutTranscribeUsageDurationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent drops the root's layout_ attributes, since no parent
        // supplies LayoutParams; the container it is later added to decides its size.
        return inflate(inflater, null, false);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, telling the data binding runtime that this layout has no
        // variable of that id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false because executeBindings has nothing to apply.
        return false;
    }
}
