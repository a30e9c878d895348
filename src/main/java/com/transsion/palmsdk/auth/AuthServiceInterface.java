/*
 * Declares the authenticate and authenticateHost calls of the auth service and carries them over
 * Binder in the usual stub and proxy pattern. AuthServiceProxy is used by a client: it writes the
 * interface token, a presence flag with an optional Bundle, and the callback binder, then makes a
 * blocking transact. AuthServiceStub is extended by the service: its onTransact reads the same
 * fields in the same order and dispatches to the matching method. A change to one side's layout
 * must therefore be made on the other side too. asInterface decides which of the two a caller
 * gets.
 */
package com.transsion.palmsdk.auth;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AuthServiceInterface extends IInterface {

    abstract class AuthServiceStub extends Binder implements AuthServiceInterface {
        public static class AuthServiceProxy implements AuthServiceInterface {

            public IBinder remote;

            public AuthServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void authenticateHost(Bundle data, PalmAuthResponse callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 flag tells onTransact whether a Bundle follows.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Only the callback's binder crosses processes; the service rebuilds a
                    // PalmAuthResponse from it with asInterface.
                    _data.writeStrongBinder((callback != null) ? (PalmAuthResponse.PalmAuthResponseStub) callback : null);
                    remote.transact(TRANSACTION_authenticateHost, _data, _reply, defaultFlags);
                    // Rethrows here any exception the service side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Pooled parcels go back in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void authenticate(Bundle data, PalmAuthResponse callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Always writes the present flag, so unlike authenticateHost, data must be
                    // non-null here.
                    _data.writeInt(1);
                    data.writeToParcel(_data, 0);
                    _data.writeStrongBinder((callback != null) ? (PalmAuthResponse.PalmAuthResponseStub) callback : null);
                    remote.transact(TRANSACTION_authenticate, _data, _reply, defaultFlags);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Proxy and stub must use this exact string, or enforceInterface rejects the parcel.
         */
        private static final String DESCRIPTOR = "com.transsion.palmsdk.auth.IPalmAuthService";

        /**
         * Codes are positional and both ends must agree: authenticateHost is
         * FIRST_CALL_TRANSACTION and authenticate is the next one.
         */
        private static final int TRANSACTION_authenticateHost = (IBinder.FIRST_CALL_TRANSACTION);

        private static final int TRANSACTION_authenticate = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int defaultFlags = 0;

        public AuthServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the stub itself when the service runs in this
         * process, so no parceling happens. Otherwise it returns a new proxy.
         */
        public static AuthServiceInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof AuthServiceInterface))) {
                return ((AuthServiceInterface) iin);
            }
            return new AuthServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_authenticate: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    PalmAuthResponse _arg1;
                    // A null callback binder gives a null callback.
                    _arg1 = PalmAuthResponse.PalmAuthResponseStub.asInterface(data.readStrongBinder());
                    this.authenticate(_arg0, _arg1);
                    // Reached only if the method returned normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_authenticateHost: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    PalmAuthResponse _arg1;
                    _arg1 = PalmAuthResponse.PalmAuthResponseStub.asInterface(data.readStrongBinder());
                    this.authenticateHost(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void authenticate(Bundle approveParams, PalmAuthResponse callback) throws RemoteException;

    void authenticateHost(Bundle approveParams, PalmAuthResponse callback) throws RemoteException;
}
