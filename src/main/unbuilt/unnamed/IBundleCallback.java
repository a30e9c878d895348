package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that delivers a keyed Bundle together with a reply callback. Calls can throw
 * RemoteException.
 */
public interface IBundleCallback extends IInterface {
    void onResult(String key, Bundle data, IResultCallback callback) throws RemoteException;
}
