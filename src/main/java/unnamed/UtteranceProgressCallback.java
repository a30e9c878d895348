/*
 * Defines a Binder callback interface whose three methods each carry an utterance id string, plus
 * a Stub whose asInterface returns the in-process implementation when one is registered and
 * otherwise wraps the binder in a Proxy. Each Proxy method writes the interface token and the id
 * into a pooled Parcel, sends it with a fixed transaction code (onStart 3, onDone 2, onError 1)
 * and reads back any exception the other side reported. When transact returns false and the static
 * sDefaultImpl is set, the call goes to that default instead. Both parcels are recycled on every
 * path.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UtteranceProgressCallback extends IInterface {
    void onStart(String utteranceId) throws RemoteException;

    void onDone(String utteranceId) throws RemoteException;

    void onError(String utteranceId) throws RemoteException;

    abstract class Stub extends Binder implements UtteranceProgressCallback {
        public static UtteranceProgressCallback asInterface(IBinder iBinder) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if (iBinder == null) {
                return null;
            } else {
                // queryLocalInterface finds an object registered under this descriptor in the same
                // process, so those calls skip Parcel marshalling entirely.
                IInterface iInterface = iBinder.queryLocalInterface(
                        "com.fenrivio.aidl.UtteranceProgressCallback");
                return (UtteranceProgressCallback) (iInterface != null && iInterface instanceof UtteranceProgressCallback ? (UtteranceProgressCallback) iInterface : new Proxy(
                        iBinder));
            }
        }

        public static UtteranceProgressCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements UtteranceProgressCallback {
            /**
             * Shared by all Proxy instances and read through getDefaultImpl; it stays null until
             * assigned from outside this interface.
             */
            public static UtteranceProgressCallback sDefaultImpl;

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStart(String utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenrivio.aidl.UtteranceProgressCallback");
                    _data.writeString(utteranceId);
                    // Code 3 must match the code the receiving side dispatches to onStart; flags 0
                    // makes this a two-way call that waits for the reply.
                    boolean _status = remote.transact(3, _data, _reply, 0);
                    // A false status means the code was not handled remotely; the default
                    // implementation then gets the call and the method returns without reading a
                    // reply.
                    if (!_status) {
                        if (getDefaultImpl() != null) {
                            getDefaultImpl().onStart(utteranceId);
                            return;
                        }
                    }
                    // Rethrows an exception the remote side wrote into the reply, so remote
                    // failures surface to the caller here.
                    _reply.readException();
                } finally {
                    // Runs even when transact or readException throws, returning both parcels to
                    // the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDone(String utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenrivio.aidl.UtteranceProgressCallback");
                    _data.writeString(utteranceId);
                    // Code 2 is the onDone transaction and must line up with the receiver's
                    // dispatch.
                    boolean _status = remote.transact(2, _data, _reply, 0);
                    if (!_status) {
                        if (getDefaultImpl() != null) {
                            getDefaultImpl().onDone(utteranceId);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(String utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenrivio.aidl.UtteranceProgressCallback");
                    _data.writeString(utteranceId);
                    // Code 1 is the onError transaction and must line up with the receiver's
                    // dispatch.
                    boolean _status = remote.transact(1, _data, _reply, 0);
                    if (!_status) {
                        if (getDefaultImpl() != null) {
                            getDefaultImpl().onError(utteranceId);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
