/*
 * Declares two callbacks: one adjusts options on a Glide builder, the other registers components
 * with Glide's registry.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule {

    void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder);

    void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry);
}
