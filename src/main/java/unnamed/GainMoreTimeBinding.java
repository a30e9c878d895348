/*
 * Data binding for a layout with two included item layouts and two optionally bound include
 * layouts. Static tables tell mapBindings where each of 31 views lands in the views array. The
 * constructor casts those slots into the parent binding, registers the two item bindings as
 * children and triggers a first bind. Dirty bit 4 drives the only styling done here, and every
 * invalidate, rebind and pending check is forwarded to both children.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lormetia.translate.lib.widget.glass.GlassButton;

public class GainMoreTimeBinding extends AbstractGainMoreTimeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // The 31 slots match the count passed to mapBindings; slot 3 is the container that holds
        // the two includes.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes = includes;
        // Both includes come from the same layout and land in slots 6 and 7, which the constructor
        // casts to GainMoreTimeItemBinding.
        includes.setIncludes(3,
                new String[]{"item_layout_gain_more_time_new", "item_layout_gain_more_time_new"},
                new int[]{6, 7},
                new int[]{ResourceIds.item_layout_gain_more_time_new,
                        ResourceIds.item_layout_gain_more_time_new});
        // IDs map to slots 4 to 30; slots 0 to 3 have no ID entry here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // layout1 and layout2 fill slots 4 and 5; the constructor wraps them with
        // GainMoreTimeIncludeBinding.bind only when they are present.
        sparseIntArray.put(ViewIds3.layout1, 4);
        sparseIntArray.put(ViewIds3.layout2, 5);
        sparseIntArray.put(ViewIds3.content_bottom, 8);
        sparseIntArray.put(ViewIds3.tv_top_title, 9);
        sparseIntArray.put(ViewIds3.tv_title, 10);
        sparseIntArray.put(ViewIds3.tv_hv_title_big, 11);
        sparseIntArray.put(ViewIds3.tv_hv_desc, 12);
        sparseIntArray.put(ViewIds3.group_hv_big_title, 13);
        sparseIntArray.put(ViewIds3.tv_title_big, 14);
        sparseIntArray.put(ViewIds3.iv_icon_1, 15);
        sparseIntArray.put(ViewIds3.tv_desc_1, 16);
        sparseIntArray.put(ViewIds3.iv_icon_2, 17);
        sparseIntArray.put(ViewIds3.tv_desc_2, 18);
        sparseIntArray.put(ViewIds3.group_big_title, 19);
        sparseIntArray.put(ViewIds3.vp_main, 20);
        sparseIntArray.put(ViewIds3.view_tab1, 21);
        sparseIntArray.put(ViewIds3.view_tab2, 22);
        sparseIntArray.put(ViewIds3.group_viewpager, 23);
        sparseIntArray.put(ViewIds3.tv_start, 24);
        sparseIntArray.put(ViewIds3.offline_click, 25);
        sparseIntArray.put(ViewIds3.tv_offline_pre_des, 26);
        sparseIntArray.put(ViewIds3.tv_offline_middle_des, 27);
        sparseIntArray.put(ViewIds3.iv_offline_arrow, 28);
        sparseIntArray.put(ViewIds3.offline_group, 29);
        sparseIntArray.put(ViewIds3.v_bottom, 30);
    }

    public GainMoreTimeBinding(BindingComponent bindingComponent, View view) {
        // Builds the views array from the root using the tables above, then delegates to the array
        // constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 31, sIncludes, sViewsWithIds));
    }

    public GainMoreTimeBinding(BindingComponent bindingComponent, View view, Object[] views) {
        // Slot order here must match the static tables, because a slot number changed there
        // without a change here casts the wrong view. Slots 4 and 5 may be null, which leaves
        // those include bindings null.
        super(bindingComponent, view, 2, (FrameLayout) views[0], (ConstraintLayout) views[8],
                (Group) views[19], (Group) views[13], (Group) views[23],
                (AppCompatImageView) views[2], (AppCompatImageView) views[15], (AppCompatImageView) views[17],
                (ImageView) views[28], (AppCompatImageView) views[1],
                views[4] != null ? GainMoreTimeIncludeBinding.bind((View) views[4]) : null,
                (GainMoreTimeItemBinding) views[6],
                views[5] != null ? GainMoreTimeIncludeBinding.bind((View) views[5]) : null,
                (GainMoreTimeItemBinding) views[7], (LinearLayout) views[3], (View) views[25], (Group) views[29],
                (AppCompatTextView) views[16], (AppCompatTextView) views[18], (AppCompatTextView) views[12],
                (AppCompatTextView) views[11], (TextView) views[27], (TextView) views[26], (GlassButton) views[24],
                (TextView) views[10], (AppCompatTextView) views[14], (TextView) views[9], (View) views[30],
                (View) views[21], (View) views[22], (ViewPager2) views[20]);
        // All bits set, so the first executeBindings() applies every binding.
        this.mDirtyFlags = -1L;
        this.maskView.setTag(null);
        this.ivRate.setTag(null);
        this.ivClose.setTag(null);
        // Registers each item binding as contained by this one, so its rebinds run through this
        // binding.
        setContainedBinding(this.itemCoin1);
        setContainedBinding(this.itemCoin2);
        this.contentLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(view);
        // Replaces the all-bits value with bit 4 alone and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included item bindings follow the same lifecycle owner as this binding.
        this.itemCoin1.setLifecycleOwner(lifecycleOwner);
        this.itemCoin2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so an invalidate that arrives
            // later sets fresh bits for the next pass instead of being wiped. Example: after
            // invalidateAll the snapshot is 4, so the tints run; a second call with nothing new
            // sees 0 and only rebinds the children.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 4 is the only bit set by invalidateAll(); the tint of 20 is applied only when it is set.
        if ((dirtyFlags & 4) != 0) {
            ViewStyleKt.setBackgroundTint(this.ivRate, 20);
            ViewStyleKt.setBackgroundTint(this.ivClose, 20);
        }
        // Children bind after this binding's own views, first item before second.
        executeBindingsOn(this.itemCoin1);
        executeBindingsOn(this.itemCoin2);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the same lock that executeBindings and invalidateAll use.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as either child has pending work.
        if (this.itemCoin1.hasPendingBindings()) {
            return true;
        }
        return this.itemCoin2.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any other pending bits are replaced by 4.
            this.mDirtyFlags = 4;
        }
        this.itemCoin1.invalidateAll();
        this.itemCoin2.invalidateAll();
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No binding variables are declared, so every id is refused.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field ever causes a rebind.
        return false;
    }
}
