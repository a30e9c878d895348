/*
 * Callback subclass that passes an asset pack manager and completion source to
 * AssetPackCallbackBase, adding no behavior.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.ua;

public final class ChunkTransferListener extends AssetPackCallbackBase {
    public ChunkTransferListener(ua assetPackManager, TaskCompletionSource taskCompletionSource) {
        super(assetPackManager, taskCompletionSource);
    }
}
