/*
 * Carries the auth service's reply back to the requesting client over Binder, in the same stub and
 * proxy pattern: onResult sends a nullable Bundle and onCancel sends nothing. The client passes a
 * PalmAuthResponseStub subclass, and the service receives it through asInterface as a
 * PalmAuthResponseProxy. The proxy's calls transact into the stub's onTransact, which rebuilds the
 * Bundle and runs the client's code.
 */
package com.transsion.palmsdk.auth;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PalmAuthResponse extends IInterface {

    abstract class PalmAuthResponseStub extends Binder implements PalmAuthResponse {
        public static class PalmAuthResponseProxy implements PalmAuthResponse {

            public IBinder remote;

            public PalmAuthResponseProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                Parcel _arg0 = Parcel.obtain();
                Parcel _arg1 = Parcel.obtain();
                try {
                    _arg0.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the bundle, or 0 alone for null; onTransact reads the flag
                    // first.
                    if (resultBundle != null) {
                        _arg0.writeInt(1);
                        resultBundle.writeToParcel(_arg0, 0);
                    } else {
                        _arg0.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so the caller waits until the client's
                    // onResult has returned.
                    remote.transact(TRANSACTION_onResult, _arg0, _arg1, defaultFlags);
                    _arg1.readException();
                } finally {
                    _arg1.recycle();
                    _arg0.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel _arg0 = Parcel.obtain();
                Parcel _arg1 = Parcel.obtain();
                try {
                    _arg0.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent; the stub reads nothing more.
                    remote.transact(TRANSACTION_onCancel, _arg0, _arg1, defaultFlags);
                    _arg1.readException();
                } finally {
                    _arg1.recycle();
                    _arg0.recycle();
                }
            }
        }

        /**
         * Must match on both ends, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.transsion.palmsdk.auth.IPalmAuthResponse";

        /**
         * Here onCancel is the first code and onResult the second, the reverse of the declaration
         * order below; proxy and stub share this mapping.
         */
        private static final int TRANSACTION_onCancel = (IBinder.FIRST_CALL_TRANSACTION);

        private static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int defaultFlags = 0;

        public PalmAuthResponseStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * When client and service share a process, this returns the client's own stub, so onResult
         * runs directly on the calling thread with no parceling.
         */
        public static PalmAuthResponse asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PalmAuthResponse))) {
                return ((PalmAuthResponse) iin);
            }
            return new PalmAuthResponseProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        // A zero flag delivers null to onResult.
                        _arg0 = null;
                    }
                    this.onResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Answers the framework's descriptor query.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    void onResult(Bundle resultBundle) throws RemoteException;

    void onCancel() throws RemoteException;
}
