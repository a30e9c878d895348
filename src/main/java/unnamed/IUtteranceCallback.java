/*
 * Carries utterance progress events across processes in both directions. Stub receives onStart,
 * onDone and onError on the listening side. asInterface hands the other side either that object or
 * a Proxy that sends each event as a synchronous transaction with the utterance id as its only
 * argument. Both sides must agree on the three transaction codes and on the interface token.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Speech progress callback that a client of the HLS connection service passes in (the binder
 * interface an AIDL file would generate): onStart, onDone and onError of one utterance.
 */
public interface IUtteranceCallback extends IInterface {
    String DESCRIPTOR = "unnamed.IUtteranceCallback";
    int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_onDone = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;

    void onStart(String utteranceId) throws RemoteException;

    void onDone(String utteranceId) throws RemoteException;

    void onError(String utteranceId) throws RemoteException;

    abstract class Stub extends Binder implements IUtteranceCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The callback behind a binder: this process's own object, or a proxy to another one. */
        public static IUtteranceCallback asInterface(IBinder obj) {
            // A null binder, such as one from a client that passed no listener, gives null rather
            // than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUtteranceCallback) {
                // In-process listeners get the object itself, so their events skip parceling.
                return (IUtteranceCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the three events go to Binder's default handling, so the final else
            // below can only be onError.
            if (code < TRANSACTION_onStart || code > TRANSACTION_onError) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // All three events carry only the utterance id, so it is read once before choosing
            // which method to call.
            String utteranceId = data.readString();
            if (code == TRANSACTION_onStart) {
                onStart(utteranceId);
            } else if (code == TRANSACTION_onDone) {
                onDone(utteranceId);
            } else {
                onError(utteranceId);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IUtteranceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * The three events share this helper. It writes the token and the id, waits for the
             * reply, rethrows any exception the listener wrote, and recycles both parcels in
             * finally.
             */
            private void call(int code, String utteranceId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(utteranceId);
                    // Flags 0 blocks until the listener side returns, so each event call waits for
                    // the listener's method to finish.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStart(String utteranceId) throws RemoteException {
                call(TRANSACTION_onStart, utteranceId);
            }

            @Override
            public void onDone(String utteranceId) throws RemoteException {
                call(TRANSACTION_onDone, utteranceId);
            }

            @Override
            public void onError(String utteranceId) throws RemoteException {
                call(TRANSACTION_onError, utteranceId);
            }
        }
    }
}
