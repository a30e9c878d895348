/*
 * Data binding for a word card layout. A static table maps view IDs to slots in a bindings array,
 * and the constructor casts those slots to typed views for the base class. One dirty flag drives a
 * single pass that styles three views. uu sets the flag and then calls c(); ui takes and clears
 * the flags under a lock and, if bit 1 was set, applies two backgrounds and locale mirroring. us
 * reports whether any flag is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.lib.widget.blur.BlurTextView;

public class WordCardBinding extends WordCardBindingBase {
    public static final ViewDataBinding.ug sIncludes = null;
    /**
     * Each ID maps to its index in the bindings array; slots 0 to 3 are not listed here but are
     * still read by the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a new binding starts out dirty.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(LearnViewIds.iv_bg, 4);
        sViewsWithIds.put(LearnViewIds.tv_word, 5);
        sViewsWithIds.put(LearnViewIds.btn_right, 6);
        sViewsWithIds.put(LearnViewIds.btn_collect, 7);
        sViewsWithIds.put(LearnViewIds.tv_phonetic, 8);
        sViewsWithIds.put(LearnViewIds.tv_trans, 9);
        sViewsWithIds.put(LearnViewIds.tv_define, 10);
        sViewsWithIds.put(LearnViewIds.iv_unknown, 11);
        sViewsWithIds.put(LearnViewIds.tv_unknown, 12);
        sViewsWithIds.put(LearnViewIds.iv_known, 13);
        sViewsWithIds.put(LearnViewIds.tv_known, 14);
        sViewsWithIds.put(LearnViewIds.group_coll, 15);
    }

    public WordCardBinding(BindingComponent bindingComponent, View root) {
        // 16 is one more than the highest slot the constructor reads, 15.
        this(bindingComponent, root, ViewDataBinding.uy(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public WordCardBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[7], (View) bindings[3], (LottieAnimationView) bindings[6], (LottieAnimationView) bindings[1], (View) bindings[2], (ConstraintLayout) bindings[0], (Group) bindings[15], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[11], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[12], (BlurTextView) bindings[5]);
        // Clears the tags on the four views taken from slots 0 to 3, the ones missing from
        // sViewsWithIds.
        loadingLiveData.setTag(null);
        addWordPlayIndex.setTag(null);
        strokeBackgroundView.setTag(null);
        rootLayout.setTag(null);
        f(root);
        uu();
    }

    @Override
    public void ui() {
        long dirtyFlags;
        // The flags are copied and reset inside the lock, so a change made while binding runs
        // marks it dirty again instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Only bit 1 is tested, the bit uu sets.
        if ((dirtyFlags & 1L) != 0) {
            ViewPropertyBinder.setStateBackground(
                loadingLiveData,
                null,
                null,
                null,
                null,
                8.0F,
                null,
                null,
                "#33FFFFFF",
                null,
                null,
                null,
                null,
                null,
                1.0F,
                "#33FFFFFF",
                null,
                null,
                null,
                null
            );
            ViewPropertyBinder.setMirroredByLocale(addWordPlayIndex, true);
            // strokeBackgroundView gets exactly the same arguments as loadingLiveData.
            ViewPropertyBinder.setStateBackground(
                strokeBackgroundView,
                null,
                null,
                null,
                null,
                8.0F,
                null,
                null,
                "#33FFFFFF",
                null,
                null,
                null,
                null,
                null,
                1.0F,
                "#33FFFFFF",
                null,
                null,
                null,
                null
            );
        }
    }

    @Override
    public boolean us() {
        synchronized (this) {
            // Reads the flags under the same lock that ui and uu use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void uu() {
        synchronized (this) {
            // Sets exactly bit 1, which ui checks on the next pass.
            mDirtyFlags = 1L;
        }
        c();
    }
}
