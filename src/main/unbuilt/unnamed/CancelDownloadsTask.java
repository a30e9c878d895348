/*
 * Sends one cancel request for the stored pack names to a service object reached through manager,
 * together with a callback built from manager and taskSource. A RemoteException is caught and
 * passed, with the pack names, to ua.ut().uc instead of propagating.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.ua;

import java.util.ArrayList;
import java.util.List;

public final class CancelDownloadsTask extends TaskBase {

  public final List<String> packNames;
  public final TaskCompletionSource taskSource;
  public final ua manager;

  /**
   * statesSource goes to TaskBase, while taskSource is kept separately for the callback.
   */
  public CancelDownloadsTask(ua manager, TaskCompletionSource statesSource,
      List<String> packNames, TaskCompletionSource taskSource) {
    super(statesSource);
    this.packNames = packNames;
    this.taskSource = taskSource;
    this.manager = manager;
  }

  @Override
  public final void cancelDownloads2() {
    ArrayList list = ua.ux(this.packNames);
    try {
      IAssetPackManagerService iAssetPackManagerService = (IAssetPackManagerService) ua.uu(this.manager).ue();
      iAssetPackManagerService.cancelDownloads(ua.uw(this.manager), list, ua.uo(),
          new AssetPackStateCallback2(this.manager, this.taskSource));
    } catch (RemoteException e) {
      ua.ut().uc(e, "cancelDownloads(%s)", new Object[] {this.packNames});
    }
  }
}
