/*
 * Abstract base of the dialog_feedback binding. A subclass's constructor passes in every view
 * already looked up and sets how many observable fields it tracks. This class only stores the
 * views in final fields for the dialog code to style and wire. It accepts no variables and ignores
 * field changes.
 */
package unnamed;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;

/**
 * Data binding of dialog_feedback, the rate dialog: its title and text, the like and dislike
 * buttons, the close area, and the styled button text and icon.
 */
public abstract class DialogFeedbackBinding extends ViewDataBinding {
    public final AppCompatTextView buttonText;
    public final Guideline guideline;
    public final AppCompatImageView iconImage;
    public final View ivCloseClick;
    public final GlassButton ivDislike;
    public final GlassButton ivLike;
    public final Space spaceTop;
    public final AppCompatTextView tvRateDesc;
    public final AppCompatTextView tvRateTitle;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its observable-field tracking
     * from it.
     */
    protected DialogFeedbackBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView buttonText, Guideline guideline, AppCompatImageView iconImage, View ivCloseClick, GlassButton ivDislike, GlassButton ivLike, Space spaceTop, AppCompatTextView tvRateDesc, AppCompatTextView tvRateTitle) {
        super(bindingComponent, root, localFieldCount);
        this.buttonText = buttonText;
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.ivCloseClick = ivCloseClick;
        this.ivDislike = ivDislike;
        this.ivLike = ivLike;
        this.spaceTop = spaceTop;
        this.tvRateDesc = tvRateDesc;
        this.tvRateTitle = tvRateTitle;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never triggers a rebind.
        return false;
    }
}
