/*
 * Client-side proxy that sends a start-install request over Binder. It writes the package name,
 * the typed list, the bundle and the callback binder into a parcel in that order, then issues
 * transaction code 2.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class SplitInstallServiceProxy extends BinderProxyBase implements SplitInstallService {
    public SplitInstallServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
    }

    @Override
    public final void startInstall(String packageName, List list, Bundle bundle, InstallCallback callback) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        parcel.writeTypedList(list);
        ParcelUtils.writeParcelable(parcel, bundle);
        // callback must itself be an IBinder, since it is cast here.
        parcel.writeStrongBinder((IBinder) callback);
        transact(2, parcel);
    }
}
