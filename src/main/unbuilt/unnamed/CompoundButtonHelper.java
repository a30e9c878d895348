/*
 * Keeps a tint list and a tint mode for a compound button's check drawable and applies them to
 * that drawable. loadFromAttributes reads the drawable and tint from XML, preferring the compat
 * button attribute over android:button, and routes the tint through CompoundButtonDrawables. Each
 * setter stores its value, raises the matching has-flag and reapplies at once. applyButtonTint
 * changes nothing until at least one flag is set. applyOrSkip uses skipNextApply as a toggle, so
 * it applies only on alternate calls.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.view.ViewCompat;

public class CompoundButtonHelper {
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean skipNextApply;
    public final CompoundButton view;

    public CompoundButtonHelper(CompoundButton view) {
        this.view = view;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonDrawables.getButtonDrawable(this.view);
        // Without a drawable, or when neither tint value was set through a setter, the drawable is
        // left exactly as supplied.
        if (buttonDrawable == null || (!this.hasButtonTintList && !this.hasButtonTintMode)) {
            return;
        }
        // The wrap adds tint support, and mutate keeps the tint from spreading to other drawables
        // that share the same constant state.
        Drawable buttonDrawable2 = DrawableTinting.wrap(buttonDrawable).mutate();
        if (this.hasButtonTintList) {
            DrawableTinting.setTintList(buttonDrawable2, this.buttonTintList);
        }
        if (this.hasButtonTintMode) {
            DrawableTinting.setTintMode(buttonDrawable2, this.buttonTintMode);
        }
        // Copies the view's current state onto the new wrapper so that its checked or pressed look
        // is correct before the next state change.
        if (buttonDrawable2.isStateful()) {
            buttonDrawable2.setState(this.view.getDrawableState());
        }
        this.view.setButtonDrawable(buttonDrawable2);
    }

    public ColorStateList getSupportButtonTintList() {
        return this.buttonTintList;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return this.buttonTintMode;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        StyledAttributes a = StyledAttributes.obtainStyledAttributes(this.view.getContext(), attrs, Styleables.CompoundButton, defStyleAttr, 0);
        View view = this.view;
        // Records the resolved attributes on the view for layout inspection tools, before any of
        // them are read.
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), Styleables.CompoundButton, attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            // Tracks whether the compat attribute produced a drawable, so that android:button is
            // read only as a fallback.
            boolean buttonDrawableLoaded = false;
            if (a.hasValue(Styleables.CompoundButton_buttonCompat)) {
                int id = a.getResourceId(Styleables.CompoundButton_buttonCompat, 0);
                // An id of 0 means the attribute holds no resource reference, so no drawable is
                // set from it.
                if (id != 0) {
                    try {
                        this.view.setButtonDrawable(ResourceHelper.getDrawable(this.view.getContext(), id));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                        // falls back to android:button below
                    }
                }
            }
            if (!buttonDrawableLoaded && a.hasValue(Styleables.CompoundButton_android_button)) {
                int id2 = a.getResourceId(Styleables.CompoundButton_android_button, 0);
                if (id2 != 0) {
                    this.view.setButtonDrawable(ResourceHelper.getDrawable(this.view.getContext(), id2));
                }
            }
            // The tint is passed to CompoundButtonDrawables instead of being stored directly in
            // this helper's fields.
            if (a.hasValue(Styleables.CompoundButton_buttonTint)) {
                ColorStateList buttonTintList = a.getColorStateList(Styleables.CompoundButton_buttonTint);
                CompoundButtonDrawables.setButtonTintList(this.view, buttonTintList);
            }
            if (a.hasValue(Styleables.CompoundButton_buttonTintMode)) {
                // Reads the mode as an int with a default of -1 and converts it with
                // parseTintMode, using null as the fallback.
                PorterDuff.Mode buttonTintMode = PorterDuffUtil.parseTintMode(a.getInt(Styleables.CompoundButton_buttonTintMode, -1), null);
                CompoundButtonDrawables.setButtonTintMode(this.view, buttonTintMode);
            }
        } finally {
            // Recycling in finally releases the attribute array even if loading a drawable throws.
            a.recycle();
        }
    }

    /**
     * Example: the first call sets the flag and applies, the second clears the flag and returns,
     * and the third applies again.
     */
    public void applyOrSkip() {
        if (this.skipNextApply) {
            this.skipNextApply = false;
            return;
        }
        this.skipNextApply = true;
        applyButtonTint();
    }

    /**
     * A null tint still marks the list as set, so applyButtonTint passes null on to the drawable.
     */
    public void setSupportButtonTintList(ColorStateList tint) {
        this.buttonTintList = tint;
        this.hasButtonTintList = true;
        applyButtonTint();
    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        this.buttonTintMode = tintMode;
        this.hasButtonTintMode = true;
        applyButtonTint();
    }
}
