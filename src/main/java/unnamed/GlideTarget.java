/*
 * Declares a target for image loads. It stores and returns its running request, reports its size
 * through a callback that can later be removed, and is called when a load starts, fails, succeeds
 * or is cleared. It also receives lifecycle events through LifecycleListener.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface GlideTarget<R> extends LifecycleListener {
    @Nullable
    ControllableTask getRequest();

    void setRequest(@Nullable ControllableTask request);

    void getSize(@NonNull SizeChangeListener callback);

    void removeCallback(@NonNull SizeChangeListener callback);

    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onResourceReady(@NonNull R resource, @Nullable ImageLoadListener<? super R> transition);

    void onLoadCleared(@Nullable Drawable placeholder);
}
