/*
 * Binder interface for sending island updates, cancellations and settings switches to a remote
 * island service. Callers turn an IBinder into an IIslandProxy with Stub.asInterface, which
 * returns the in-process object when there is one and a Proxy otherwise. Each Proxy method writes
 * the interface token and its arguments into a Parcel, transacts with a numbered code and rethrows
 * any remote exception from the reply. Stub.onTransact reads the same fields in the same order and
 * dispatches them to the implementation. Default is an implementation that does nothing.
 */
package com.transsion.island.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.island.sdk.bean.Island;

public interface IIslandProxy extends IInterface {
    /**
     * Interface token written first in every Proxy call and checked by onTransact; both sides must
     * use the same string or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.transsion.island.sdk.IIslandProxy";

    void cancel(String pkgName, int id) throws RemoteException;

    void cancelAll(String pkgName) throws RemoteException;

    void notifyIsland(Island island) throws RemoteException;

    void notifySettingsSwitch(String pkgName, int settingsType, boolean open) throws RemoteException;

    public static abstract class Stub extends Binder implements IIslandProxy {
        /**
         * These codes must match the ones the service side dispatches on; renumbering one sends
         * calls to a different method.
         */
        static final int TRANSACTION_cancel = 3;
        static final int TRANSACTION_cancelAll = 4;
        static final int TRANSACTION_notifyIsland = 2;
        static final int TRANSACTION_notifySettingsSwitch = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the same-process implementation when the binder carries
         * one for this descriptor, and otherwise a Proxy that marshals calls across processes.
         */
        public static IIslandProxy asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IIslandProxy)) {
                return new Proxy(iBinder);
            }
            return (IIslandProxy) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-defined codes carry an interface token; system codes such as
            // INTERFACE_TRANSACTION fall outside this range and are answered without the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            java.lang.String descriptor = DESCRIPTOR;
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else if (code == TRANSACTION_notifyIsland) {
                // A leading int tells whether an Island follows: nonzero means one is parceled
                // after it, zero delivers null, matching Proxy.notifyIsland.
                notifyIsland(data.readInt() != 0 ? Island.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_cancel) {
                cancel(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_cancelAll) {
                cancelAll(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != TRANSACTION_notifySettingsSwitch) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Arguments are read in the order Proxy wrote them: package, settings type, then
                // the boolean sent as an int where nonzero means true.
                notifySettingsSwitch(data.readString(), data.readInt(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IIslandProxy {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void notifyIsland(Island island) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (island != null) {
                        data.writeInt(1);
                        island.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes this a synchronous call that blocks until the remote side
                    // replies; readException then rethrows any exception the remote side reported.
                    this.mRemote.transact(Stub.TRANSACTION_notifyIsland, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void cancel(String pkgName, int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(pkgName);
                    data.writeInt(id);
                    this.mRemote.transact(Stub.TRANSACTION_cancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void cancelAll(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(pkgName);
                    this.mRemote.transact(Stub.TRANSACTION_cancelAll, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void notifySettingsSwitch(String pkgName, int settingsType, boolean open) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(pkgName);
                    data.writeInt(settingsType);
                    // The flag travels as 1 or 0, and onTransact turns it back with != 0.
                    data.writeInt(open ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_notifySettingsSwitch, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null; every call is silently ignored.
     */
    class Default implements IIslandProxy {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void cancel(String pkgName, int id) throws RemoteException {
        }

        @Override
        public void cancelAll(String pkgName) throws RemoteException {
        }

        @Override
        public void notifyIsland(Island island) throws RemoteException {
        }

        @Override
        public void notifySettingsSwitch(String pkgName, int settingsType, boolean open) throws RemoteException {
        }
    }
}
