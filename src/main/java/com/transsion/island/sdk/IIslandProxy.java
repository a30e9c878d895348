package com.transsion.island.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.island.sdk.bean.Island;

/**
 * Binder interface to the island service. The transaction codes and the order of arguments must
 * match the remote side exactly.
 */
public interface IIslandProxy extends IInterface {
    String DESCRIPTOR = "com.transsion.island.sdk.IIslandProxy";

    void cancel(String str, int i) throws RemoteException;

    void cancelAll(String str) throws RemoteException;

    void notifyIsland(Island island) throws RemoteException;

    void notifySettingsSwitch(String str, int i, boolean z) throws RemoteException;

    public static abstract class Stub extends Binder implements IIslandProxy {
        /**
         * Codes start at 2, and none of these methods uses code 1.
         */
        static final int TRANSACTION_cancel = 3;
        static final int TRANSACTION_cancelAll = 4;
        static final int TRANSACTION_notifyIsland = 2;
        static final int TRANSACTION_notifySettingsSwitch = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. An object in the same process is returned directly, and any
         * other binder is wrapped in a Proxy.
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

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only user codes 1..0xFFFFFF carry an interface token. System codes such as
            // IBinder.INTERFACE_TRANSACTION (1598968902) skip the check.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            java.lang.String str = DESCRIPTOR;
            // IBinder.INTERFACE_TRANSACTION is answered with the descriptor string.
            if (i == 1598968902) {
                parcel2.writeString(str);
                return true;
            } else if (i == 2) {
                // A leading int says whether an Island follows, and 0 means null. This mirrors
                // Proxy.notifyIsland.
                notifyIsland(parcel.readInt() != 0 ? (Island) Island.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            } else if (i == 3) {
                cancel(parcel.readString(), parcel.readInt());
                parcel2.writeNoException();
                return true;
            } else if (i == 4) {
                cancelAll(parcel.readString());
                parcel2.writeNoException();
                return true;
            } else if (i != 5) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // The boolean travels as an int, and any nonzero value reads as true.
                notifySettingsSwitch(parcel.readString(), parcel.readInt(), parcel.readInt() != 0);
                parcel2.writeNoException();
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

            /**
             * Every proxy call writes the token and then the arguments in the order Stub reads
             * them. A remote exception is rethrown by readException, and both parcels are still
             * recycled in finally.
             */
            public void notifyIsland(Island island) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (island != null) {
                        obtain.writeInt(1);
                        island.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flag 0 makes the call synchronous, so the caller blocks until the remote
                    // side returns.
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void cancel(String str, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void cancelAll(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void notifySettingsSwitch(String str, int i, boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    // Encoded as 1/0 to match the Stub's readInt() != 0.
                    obtain.writeInt(z ? 1 : 0);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Every call does nothing here, and asBinder returns null.
     */
    class Default implements IIslandProxy {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void cancel(String str, int i) throws RemoteException {
        }

        @Override
        public void cancelAll(String str) throws RemoteException {
        }

        @Override
        public void notifyIsland(Island island) throws RemoteException {
        }

        @Override
        public void notifySettingsSwitch(String str, int i, boolean z) throws RemoteException {
        }
    }
}
