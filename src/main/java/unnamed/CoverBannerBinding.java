/*
 * Binds a constraint-layout root holding a label, an icon and a title, and styles the label's
 * background. The constructor maps four view slots, clears view tags, and calls invalidateAll,
 * which marks everything dirty and asks for a rebind. executeBindings later consumes that dirty
 * flag and applies the style.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translatf.R;

public class CoverBannerBinding extends BaseDataBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the icon and title view ids to binding slots 2 and 3; slot 0 is the root, and slot 1
     * has no entry here.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        viewsWithIds.put(R.id.cover_icon, 2);
        viewsWithIds.put(R.id.tvTitleCover, 3);
    }

    public CoverBannerBinding(BindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }

    public CoverBannerBinding(BindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        this.labelView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        Float valueOf = 12.0f;
        long dirty;
        synchronized(this) {
            dirty = this.dirtyFlags;
            // Reads and clears the flags under the lock, so a concurrent invalidateAll is either
            // seen now or left for the next pass.
            this.dirtyFlags = 0L;
        }
       if ((dirty & 1) != 0) {
            ViewStyleKt.setStateBackground(this.labelView, valueOf, 
null, null, valueOf, 
null, null, null, null, 
null, null, null, null, 
null, null, null, null,
 null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
