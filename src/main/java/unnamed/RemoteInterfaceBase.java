/*
 * Base for binder proxies. A caller takes a parcel already stamped with the interface descriptor,
 * writes its arguments, then passes the parcel to transact, which sends it one-way and recycles
 * it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

/**
 * Base proxy around a remote binder that writes the interface token and sends one-way
 * transactions.
 */
public class RemoteInterfaceBase implements IInterface {
    @NonNull
    public final IBinder remote;

    @NonNull
    public final String descriptor;

    public RemoteInterfaceBase(@NonNull IBinder remote, @NonNull String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    @NonNull
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The interface token is written first, so arguments written afterwards follow it in the
        // parcel.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final void transact(int code, @NonNull Parcel data) throws RemoteException {
        try {
            // FLAG_ONEWAY with a null reply parcel means the call does not wait for or read a
            // result; the finally block returns the data parcel to the pool even when the
            // transaction throws, so callers must not reuse it afterwards.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
