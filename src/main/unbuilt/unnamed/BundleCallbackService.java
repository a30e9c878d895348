/*
 * Binder interface that delivers progress, result and error Bundles together with a callback
 * object; each call may throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallbackService extends IInterface {
    void onProgress(Bundle bundle, BundleCallback service) throws RemoteException;

    void onResult(Bundle bundle, BundleCallback service) throws RemoteException;

    void onError(Bundle bundle, ErrorCallback service) throws RemoteException;
}
