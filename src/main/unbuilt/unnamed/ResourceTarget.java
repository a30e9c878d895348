/*
 * Fixed-size target that, once its request reports complete, posts itself to a shared main-looper
 * handler, which then calls manager.clear on it. The release therefore runs on the main thread,
 * after onResourceReady has returned. onLoadCleared does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ResourceTarget<Z> extends FixedSizeTarget<Z> {
    public static final Handler mainHandler;

    public final ComponentType manager;

    public ResourceTarget(final ComponentType manager, int i, int i2) {
        super(i, i2);
        this.manager = manager;
    }

    public static <Z> ResourceTarget<Z> create(ComponentType manager, int i, int i2) {
        return new ResourceTarget<>(manager, i, i2);
    }

    public void releaseTarget() {
        manager.clear(this);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Z obj, ImageLoadListener<? super Z> transition) {
        ControllableTask request = getRequest();
        // If the request is null or incomplete, nothing is posted and the target is not released.
        if (request != null && request.isComplete()) {
            mainHandler.obtainMessage(1, this).sendToTarget();
        }
    }

    static {
        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public boolean handleMessage(Message message) {
                // Any other message code returns false, so the Handler falls back to its own
                // handleMessage.
                if (message.what != 1) {
                    return false;
                }
                ((ResourceTarget) message.obj).releaseTarget();
                return true;
            }
        });
    }
}
