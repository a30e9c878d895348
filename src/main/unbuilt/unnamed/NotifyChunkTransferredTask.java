/*
 * Task that, when run, sends a notifyChunkTransferred call through an AssetPackServiceProxy for
 * one chunk of a session, module and slice. The listener it supplies is built around
 * completionSource, while the other completion source goes to TaskBase.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.ua;

public final class NotifyChunkTransferredTask extends TaskBase {
    public final TaskCompletionSource completionSource;
    public final ua assetPackManager;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    public final int sessionId;

    public NotifyChunkTransferredTask(ua assetPackManager, TaskCompletionSource taskCompletionSource, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource completionSource) {
        super(taskCompletionSource);
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.completionSource = completionSource;
        this.assetPackManager = assetPackManager;
    }

    @Override // unnamed.TaskBase
    public final void execute() {
        // The four identifying fields are passed together to ua.um to build the request argument.
        try {
            ((AssetPackServiceProxy) ua.uu(this.assetPackManager).ue()).notifyChunkTransferred(ua.uw(this.assetPackManager), ua.um(this.sessionId, this.moduleName, this.sliceId, this.chunkNumber), ua.uo(), new ChunkTransferListener(this.assetPackManager, this.completionSource));
        } catch (RemoteException remoteException) {
            // A RemoteException is not rethrown; it is handed on with the operation name, and
            // execute then returns without completing either completion source itself.
            ua.ut().uc(remoteException, "notifyChunkTransferred");
        }
    }
}
