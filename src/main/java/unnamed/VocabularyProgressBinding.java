/*
 * Binds a vocabulary progress layout rooted in a ConstraintLayout. It locates 28 views, passes
 * them to BaseStudyBinding, and applies fixed styling once per invalidation. The constructor runs
 * mapBindings with the id table, clears view tags, then calls invalidateAll, which sets dirty bit
 * 1 and requests a rebind; executeBindings consumes that bit. The overridden methods read and
 * write mDirtyFlags under synchronized(this).
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.lib.widget.CircleProgressView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

public class VocabularyProgressBinding extends BaseStudyBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 27 so mapBindings can find those views by id. Slots 0 to 3 are
     * absent here; they hold the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 in the constructor, so every bit reads as pending until invalidateAll narrows it
     * to 1.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_learning_words_title, 4);
        sparseIntArray.put(R.id.tv_title, 5);
        sparseIntArray.put(R.id.tv_desc, 6);
        sparseIntArray.put(R.id.item_words_txt, 7);
        sparseIntArray.put(R.id.item_time_txt, 8);
        sparseIntArray.put(R.id.item_month_txt, 9);
        sparseIntArray.put(R.id.item_words_desc, 10);
        sparseIntArray.put(R.id.item_time_desc, 11);
        sparseIntArray.put(R.id.item_month_desc, 12);
        sparseIntArray.put(R.id.group_learning_state, 13);
        sparseIntArray.put(R.id.tv_learning_title, 14);
        sparseIntArray.put(R.id.today_studied_progress, 15);
        sparseIntArray.put(R.id.today_review_progress, 16);
        sparseIntArray.put(R.id.today_studied_txt, 17);
        sparseIntArray.put(R.id.today_review_txt, 18);
        sparseIntArray.put(R.id.today_tip_icon_have_studied, 19);
        sparseIntArray.put(R.id.BarrierCenter, 20);
        sparseIntArray.put(R.id.today_tip_have_studied, 21);
        sparseIntArray.put(R.id.today_tip_icon_reviewed, 22);
        sparseIntArray.put(R.id.today_tip_reviewed, 23);
        sparseIntArray.put(R.id.group_learning_word, 24);
        sparseIntArray.put(R.id.today_btn_have_studied_bg, 25);
        sparseIntArray.put(R.id.today_btn_reviewed_bg, 26);
        sparseIntArray.put(R.id.vocabulary_start_btn, 27);
    }

    public VocabularyProgressBinding(BindingComponent dataBindingComponent, View root) {
        // The 28 slots cover indexes 0 to 27, one more than the highest slot in the id table.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public VocabularyProgressBinding(BindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each slot is cast to the type BaseStudyBinding's constructor expects at that position,
        // so the slot numbers must match sViewsWithIds. A type mismatch fails with
        // ClassCastException.
        super(dataBindingComponent, view, 0, (View) bindings[20], (Group) bindings[13], (Group) bindings[24], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[7], (AppCompatImageView) bindings[1], (RecyclerView) bindings[3], (GlassButton) bindings[25], (GlassButton) bindings[26], (CircleProgressView) bindings[16], (AppCompatTextView) bindings[18], (CircleProgressView) bindings[15], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[21], (View) bindings[19], (View) bindings[22], (AppCompatTextView) bindings[23], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (View) bindings[2], (GlassButton) bindings[27]);
        this.mDirtyFlags = -1L;
        // Clearing the tags of these views and of the root layout removes the markers mapBindings
        // used to find them.
        this.itemTimeIv.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.todayContainer.setTag(null);
        this.vocabularyProgressContainer.setTag(null);
        // setRootTag(view) tags the root with this binding; invalidateAll() then requests the first rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The flags are copied and cleared in one locked step, so an invalidateAll during the styling
     * below sets the bit again and gets another pass. Example: right after construction the flags
     * are 1, so j & 1 is 1 and the styling runs; a later call with no invalidateAll in between
     * sees 0 and skips it.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The three calls use fixed values and no variables, so only bit 1 decides whether they
        // run.
        if ((j & 1) != 0) {
            ViewStyleKt.setMirroredByLocale(this.itemTimeIv, true);
            ViewStyleKt.setPaddingDp(this.todayContainer, 12.0f);
            ViewStyleKt.setStateBackground(this.vocabularyProgressContainer, null, null, null, null, 16.0f, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
    }
}
