/*
 * Resources wrapper that loads drawables through DrawableResourceManager while its Context is
 * still reachable, and otherwise through the wrapped resources. A static flag records whether
 * vector support is enabled.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class ContextResources extends WrappedResources {
    /**
     * Weak, so this wrapper does not keep the Context alive.
     */
    public final WeakReference<Context> contextRef;
    public static boolean vectorEnabled = false;

    public ContextResources(Context context, Resources resources) {
        super(resources);
        this.contextRef = new WeakReference<>(context);
    }

    public static boolean getVectorEnabled() {
        return vectorEnabled;
    }

    public static void setVectorEnabled(boolean z) {
        vectorEnabled = z;
    }

    public static boolean isCompatEnabled() {
        getVectorEnabled();
        return false;
    }

    @Override
    public Drawable getDrawable(int i) throws Resources.NotFoundException {
        // Once the Context has been collected, get() returns null and the wrapped fallback is
        // used.
        Context context = this.contextRef.get();
        if (context != null) {
            return DrawableResourceManager.getInstance().loadDrawable(context, this, i);
        }
        return getWrappedDrawable(i);
    }
}
