/*
 * Binds a layout for data binding and applies fixed styles to four of its views. The static table
 * maps view ids to slots of the array filled by mapBindings, and the constructor casts each slot
 * to its view type for the base class. A single dirty bit drives the work: invalidateAll sets it
 * and requests a rebind, and executeBindings clears it and styles the views.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;

public class SubRetainBinding extends SubRetainBindingBase {
    /**
     * No included layouts are bound.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 0 to 3 have no entry in this table.
        sparseIntArray.put(ViewIds.iv_title, 4);
        sViewsWithIds.put(ViewIds.tv_title, 5);
        sViewsWithIds.put(ViewIds.view_line, 6);
        sViewsWithIds.put(ViewIds.iv_hooks_1, 7);
        sViewsWithIds.put(ViewIds.tv_item_1, 8);
        sViewsWithIds.put(ViewIds.iv_hooks_2, 9);
        sViewsWithIds.put(ViewIds.tv_item_2, 10);
        sViewsWithIds.put(ViewIds.iv_hooks_3, 11);
        sViewsWithIds.put(ViewIds.tv_item_3, 12);
        sViewsWithIds.put(ViewIds.group_a, 13);
        sViewsWithIds.put(ViewIds.tv_msg1, 14);
        sViewsWithIds.put(ViewIds.iv_user1, 15);
        sViewsWithIds.put(ViewIds.iv_user1_name, 16);
        sViewsWithIds.put(ViewIds.iv_star_1, 17);
        sViewsWithIds.put(ViewIds.iv_user1_score, 18);
        sViewsWithIds.put(ViewIds.space_msg1_bottom_margin, 19);
        sViewsWithIds.put(ViewIds.tv_msg2, 20);
        sViewsWithIds.put(ViewIds.iv_user2, 21);
        sViewsWithIds.put(ViewIds.iv_user2_name, 22);
        sViewsWithIds.put(ViewIds.iv_star_2, 23);
        sViewsWithIds.put(ViewIds.iv_user2_score, 24);
        sViewsWithIds.put(ViewIds.space_msg2_bottom_margin, 25);
        sViewsWithIds.put(ViewIds.space_style_b_bottom_margin_offsets, 26);
        sViewsWithIds.put(ViewIds.group_b, 27);
        sViewsWithIds.put(ViewIds.space_box_bottom_margin, 28);
        sViewsWithIds.put(ViewIds.btn_confirm, 29);
        sViewsWithIds.put(ViewIds.space_bottom_margin, 30);
    }

    public SubRetainBinding(BindingComponent bindingComponent, View view) {
        // 31 is the slot count, so the highest slot used here, 30, must stay below it.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 31, sIncludes, sViewsWithIds));
    }

    public SubRetainBinding(BindingComponent bindingComponent, View view, Object[] objArr) {
        // Each slot's cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, view, 0, (GlassButton) objArr[29], (Group) objArr[13], (Group) objArr[27], (AppCompatImageView) objArr[7], (AppCompatImageView) objArr[9], (AppCompatImageView) objArr[11], (AppCompatImageView) objArr[17], (AppCompatImageView) objArr[23], (AppCompatImageView) objArr[4], (AppCompatImageView) objArr[15], (AppCompatTextView) objArr[16], (AppCompatTextView) objArr[18], (AppCompatImageView) objArr[21], (AppCompatTextView) objArr[22], (AppCompatTextView) objArr[24], (Space) objArr[30], (Space) objArr[28], (Space) objArr[19], (Space) objArr[25], (Space) objArr[26], (ScrollView) objArr[0], (AppCompatTextView) objArr[8], (AppCompatTextView) objArr[10], (AppCompatTextView) objArr[12], (AppCompatTextView) objArr[14], (AppCompatTextView) objArr[20], (AppCompatTextView) objArr[5], (View) objArr[1], (View) objArr[6], (View) objArr[2], (View) objArr[3]);
        // All bits start set, so hasPendingBindings reports true before the first executeBindings.
        this.mDirtyFlags = -1;
        // These views have their tags reset to null once mapped, and setRootTag then ties the root
        // view to this binding.
        this.rootScrollView.setTag((Object) null);
        this.boxBackground.setTag((Object) null);
        this.roundedView1.setTag((Object) null);
        this.roundedView2.setTag((Object) null);
        setRootTag(view);
        // Sets the dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        // Reading and clearing under the lock keeps an invalidateAll that lands between the two
        // from being lost; it either shows in this snapshot or leaves a bit for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 0 is the only flag and every value below is a constant, so each pass repeats the
        // same styling.
        if ((j & 1) != 0) {
            ViewStyleKt.setOutline(this.rootScrollView, 16, 3);
            // The background gets 12.0, a two-color string, TOP_BOTTOM orientation, 1.0 and a
            // color read from a resource. The two rounded views below get only 8.0.
            ViewStyleKt.setStateBackground(this.boxBackground, null, null, null, null, Float.valueOf(12.0f), "@color/sub_retain_box_bg_top,@color/sub_retain_box_bg_bottom", null, null, null, null, null, GradientDrawable.Orientation.TOP_BOTTOM, null, Float.valueOf(1.0f), null, null, ViewDataBinding.getColorFromResource(this.boxBackground, ColorRes3.sub_retain_box_stroke_color), null, null);
            ViewStyleKt.setStateBackground(this.roundedView1, null, null, null, null, Float.valueOf(8.0f), null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            ViewStyleKt.setStateBackground(this.roundedView2, null, null, null, null, Float.valueOf(8.0f), null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a bind is due.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly bit 0, the only bit that executeBindings checks.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
