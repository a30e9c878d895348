/*
 * Keeps three of the bottom dialog card's views out of those its subclass passes to the
 * constructor. It binds no variable and observes no field.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of activity_login_bottom_dialog, the bottom dialog's card: its action text, root
 * and image, which its binding styles.
 */
public abstract class BindingBase extends ViewDataBinding {
    public final AppCompatTextView tvAction;
    public final ConstraintLayout clRoot;
    public final AppCompatImageView ivImage;

    /**
     * clBottomDialog comes before clRoot in the arguments and is not kept, nor are the icon,
     * description, title and bottom view. Passing the two ConstraintLayouts in swapped order would
     * store the wrong one as clRoot.
     */
    protected BindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatTextView tvAction, ConstraintLayout clBottomDialog, ConstraintLayout clRoot, AppCompatImageView ivImage, AppCompatImageView ivIcon, AppCompatTextView tvDesc, AppCompatTextView tvTitle, View vBottom) {
        super(bindingComponent, root, localFieldCount);
        this.tvAction = tvAction;
        this.clRoot = clRoot;
        this.ivImage = ivImage;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
