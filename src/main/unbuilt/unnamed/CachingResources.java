/*
 * Wraps Resources so drawables loaded through getDrawable are also stored in a shared cache under
 * their id, together with a weakly held context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class CachingResources
        extends BaseResources {
    public final WeakReference<Context> contextRef;

    public CachingResources(Context context, Resources resources) {
        super(resources);
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public Drawable getDrawable(int id)
            throws Resources.NotFoundException {
        Drawable drawable = loadDrawable(id);
        // The context is held weakly, so once it is collected caching stops but the loaded
        // drawable is still returned.
        Context context = contextRef.get();
        if (drawable != null && context != null) {
            DrawableCache.getInstance().put(context, id, drawable);
        }
        return drawable;
    }



}
