/*
 * Abstract contract that builds a Drawable from a key and an InputStream, and lists the keys it
 * has cached.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.Collection;

public abstract class DrawableLoader {
    public abstract Collection<String> getCachedKeys();

    public abstract Drawable loadDrawable(String key, InputStream inputStream);
}
