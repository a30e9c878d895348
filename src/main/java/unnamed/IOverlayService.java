/*
 * Gives apps a typed client for the overlay service's binder. asInterface wraps an IBinder, and
 * each Proxy method packs the interface token and arguments into a parcel, makes a blocking
 * transact and unpacks the reply. The four state queries share one helper that decodes a 1/0 int
 * into a boolean. callback sends a code and a message and returns nothing.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The overlay translation service of the translator app, as the apps that bind to it see it (the
 * client side an AIDL file would generate): whether the service runs, whether a translation runs
 * and is active, stop it, and hand it a result code.
 */
public interface IOverlayService extends IInterface {
    String DESCRIPTOR = "unnamed.IOverlayService";
    /**
     * These are the transaction numbers the service side must dispatch on, one per method in
     * declaration order from FIRST_CALL_TRANSACTION.
     */
    int TRANSACTION_isServiceReady = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_isTranslating = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_isTranslateActive = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_stopTranslate = IBinder.FIRST_CALL_TRANSACTION + 3;
    int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION + 4;

    boolean isServiceReady() throws RemoteException;

    boolean isTranslating() throws RemoteException;

    boolean isTranslateActive() throws RemoteException;

    boolean stopTranslate() throws RemoteException;

    void callback(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements IOverlayService {
        /** The local object when the service runs in this process, else a proxy; null for a null binder. */
        public static IOverlayService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOverlayService) {
                return (IOverlayService) local;
            }
            return new Proxy(binder);
        }

        private static final class Proxy implements IOverlayService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Obtains pooled parcels and recycles both in finally, so they go back to the pool
             * even when transact or readException throws.
             */
            private boolean callBoolean(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: it waits for the service to fill reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, before the result is
                    // read.
                    reply.readException();
                    // Any non-zero int reads as true, e.g. a reply of 1 gives true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isServiceReady() throws RemoteException {
                return callBoolean(TRANSACTION_isServiceReady);
            }

            @Override
            public boolean isTranslating() throws RemoteException {
                return callBoolean(TRANSACTION_isTranslating);
            }

            @Override
            public boolean isTranslateActive() throws RemoteException {
                return callBoolean(TRANSACTION_isTranslateActive);
            }

            @Override
            public boolean stopTranslate() throws RemoteException {
                return callBoolean(TRANSACTION_stopTranslate);
            }

            @Override
            public void callback(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The code goes before the message, and the receiving side must read them in
                    // that order.
                    data.writeInt(code);
                    data.writeString(message);
                    remote.transact(TRANSACTION_callback, data, reply, 0);
                    // The reply is read even without a return value, so a service-side exception
                    // still reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
