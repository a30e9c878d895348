/*
 * Data binding that maps fourteen views into the parent binding and applies fixed styling once per
 * invalidation. The constructor casts the mapped views, keeps the root layout and calls uu, which
 * sets dirty bit 1. ui later consumes that bit and styles the icons, list and card, while us
 * reports whether any bit is still set. sIncludes is null, so no included layouts are mapped.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.lib.widget.target35.StateBarReimburseView;
import com.lormetia.translate.lib.widget.target35.Target35BottomReimburseView;
import com.lormetia.translate.lockscreen.setting.LearnWordsCountView;
import com.lormetia.translate.lockscreen.setting.LockScreenCardView;
import com.lormetia.translate.lockscreen.setting.LockScreenLearnedView;

public class LearnWordsSettingBinding extends AbstractLearnWordsSettingBinding {

    public static final ViewDataBinding.ug sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // IDs map to slots 5 to 13 of the 14-slot array; slots 0 to 4 have no ID entry here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(LockScreenIds.view_state_bar, 5);
        sparseIntArray.put(LockScreenIds.layout_title_bar, 6);
        sparseIntArray.put(LockScreenIds.sb_main, 7);
        sparseIntArray.put(LockScreenIds.tv_word_pkg, 8);
        sparseIntArray.put(LockScreenIds.tv_guide, 9);
        sparseIntArray.put(LockScreenIds.view_learn_count, 10);
        sparseIntArray.put(LockScreenIds.view_word_count, 11);
        sparseIntArray.put(LockScreenIds.btn_enable, 12);
        sparseIntArray.put(LockScreenIds.view_bottom, 13);
    }

    public final ConstraintLayout rootLayout;

    public LearnWordsSettingBinding(BindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.uy(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    public LearnWordsSettingBinding(BindingComponent bindingComponent, View view, Object[] views) {
        // Cast order must match those slot numbers; slot 0 is kept separately as rootLayout below.
        super(bindingComponent, view, 0, (GlassButton) views[12],
                (AppCompatImageView) views[2],
                (AppCompatImageView) views[1], (View) views[6],
                (RecyclerView) views[3], (SwitchMaterial) views[7], (AppCompatTextView) views[9],
                (AppCompatTextView) views[8], (Target35BottomReimburseView) views[13],
                (LockScreenCardView) views[4], (LockScreenLearnedView) views[10],
                (StateBarReimburseView) views[5], (LearnWordsCountView) views[11]);
        // -1 has every bit set, including bit 1, the only bit ui tests; uu below narrows the flags
        // to exactly 1.
        this.mDirtyFlags = -1L;
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.cardView.setTag(null);
        f(view);
        // Requests the first styling pass by marking bit 1.
        uu();
    }

    @Override
    public void ui() {
        long j;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so bits set by a later uu
            // survive for the next pass. Example: after uu the snapshot is 1, so the styling runs;
            // a repeat call sees 0 and does nothing.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((j & 1) != 0) {
            ViewStyleKt.setMirroredByLocale(this.firstIcon, true);
            ViewStyleKt.setBackgroundTint(this.firstIcon, 50);
            ViewStyleKt.setMirroredByLocale(this.secondIcon, true);
            ViewStyleKt.setBackgroundTint(this.secondIcon, 20);
            ViewStyleKt.setSpacingDp(this.recyclerView, 12.0f);
            ViewStyleKt.setOutline(this.cardView, 16, 0);
        }
    }

    @Override
    public boolean us() {
        synchronized (this) {
            // Reads the long flags under the same lock that ui and uu use, so it never sees a
            // half-written value.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void uu() {
        synchronized (this) {
            // Overwrites any pending bits with bit 1 before c runs.
            this.mDirtyFlags = 1L;
        }
        c();
    }
}
