/*
 * Supplies the concrete binding for the lock screen words settings page: a single mapBindings pass
 * collects the root and eight views into an array, and the private constructor casts slots 1 to 8
 * into the parent class's fields. Its dirty flag only marks that a rebind is pending, since the
 * layout binds no variables, and setVariable and onFieldChange reject everything.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.lockscreen.setting.LearnWordsCountView;
import com.lormetia.translate.lockscreen.setting.LockScreenCardView;
import com.lormetia.translate.lockscreen.setting.LockScreenLearnedView;
import com.lormetia.translatf.R;

/**
 * The binding of R.layout.activity_lock_screen_setting_v3 that its binding mapper creates; it binds no variables.
 */
public class ActivityLockScreenSettingV3BindingImpl extends ActivityLockScreenSettingV3Binding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the array mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the array indexes cast in the private constructor; 9 slots cover
        // the root plus these eight.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.btn_enable, 2);
        sViewsWithIds.put(R.id.btn_setting, 3);
        sViewsWithIds.put(R.id.learn_words_count, 4);
        sViewsWithIds.put(R.id.learned_view, 5);
        sViewsWithIds.put(R.id.lock_screen_card, 6);
        sViewsWithIds.put(R.id.rv_list, 7);
        sViewsWithIds.put(R.id.sb_main, 8);
    }

    /**
     * All bits set until the constructor's invalidateAll leaves just bit 1.
     */
    public long mDirtyFlags = -1L;

    public ActivityLockScreenSettingV3BindingImpl(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityLockScreenSettingV3BindingImpl(BindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed; a wrong cast at any slot throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (GlassButton) bindings[2], (AppCompatTextView) bindings[3], (LearnWordsCountView) bindings[4], (LockScreenLearnedView) bindings[5], (LockScreenCardView) bindings[6], (RecyclerView) bindings[7], (SwitchCompat) bindings[8]);
        // The root's layout tag marked it for the mapper; it is cleared once bound.
        ((View) bindings[0]).setTag(null);
        // Ties this binding to its root view, then marks it dirty so a first pass is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock guards the flag against a concurrent executeBindings; requestRebind runs
            // outside it.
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
        // Returns false for every id, telling callers the variable was not set.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
