/*
 * Data binding for the retention sheet. mapBindings walks the inflated tree once and fills an
 * 11-slot array, with the root in slot 0 and the ten ids of sViewsWithIds in slots 1 to 10. The
 * private constructor then casts each slot into its field. Nothing is bound, so a single dirty
 * bit, set by invalidateAll and cleared by executeBindings, is the only state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

/**
 * Binding of R.layout.dialog_sub_retain, the sheet that asks a leaving user to stay subscribed, in
 * style A or B; it binds no variables.
 */
public class DialogSubRetainBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the array mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the indices the private constructor reads: tv_title goes to
        // slot 1 and is cast to TextView as tvTitle, and confirm_button goes to slot 9 as
        // confirmButton.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.group_a, 2);
        sViewsWithIds.put(R.id.buy_des_text, 3);
        sViewsWithIds.put(R.id.multiple_pro_text, 4);
        sViewsWithIds.put(R.id.smart_speaker_text, 5);
        sViewsWithIds.put(R.id.group_b, 6);
        sViewsWithIds.put(R.id.desc_b1_text, 7);
        sViewsWithIds.put(R.id.desc_b2_text, 8);
        sViewsWithIds.put(R.id.confirm_button, 9);
        sViewsWithIds.put(R.id.space_bottom_margin, 10);
    }

    public long mDirtyFlags = -1L;
    public final TextView tvTitle;
    /**
     * A ConstraintLayout Group: setting its visibility shows or hides every view it references at
     * once.
     */
    public final Group groupA;
    public final TextView buyDesText;
    public final TextView multipleProText;
    public final TextView smartSpeakerText;
    public final Group groupB;
    public final TextView descB1Text;
    public final TextView descB2Text;
    public final TextView confirmButton;
    public final Space spaceBottomMargin;

    public DialogSubRetainBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the array length, one slot for the root and ten for the ids above; it must grow
        // with any id added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogSubRetainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange is never asked about any.
        super(bindingComponent, root, 0);
        this.tvTitle = (TextView) bindings[1];
        this.groupA = (Group) bindings[2];
        this.buyDesText = (TextView) bindings[3];
        this.multipleProText = (TextView) bindings[4];
        this.smartSpeakerText = (TextView) bindings[5];
        this.groupB = (Group) bindings[6];
        this.descB1Text = (TextView) bindings[7];
        this.descB2Text = (TextView) bindings[8];
        this.confirmButton = (TextView) bindings[9];
        this.spaceBottomMargin = (Space) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true; requestRebind schedules
            // executeBindings, which sets it back to zero.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The layout binds no variables, so a pass only clears the dirty flag.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
