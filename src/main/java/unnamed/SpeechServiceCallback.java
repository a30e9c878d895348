/*
 * Binder interface through which a remote speech service reports a result code and a message. The
 * stub registers itself under the interface descriptor and decodes incoming transactions.
 * Descriptor queries are answered with the descriptor, transaction 1 is unpacked into onResult,
 * and every other code goes to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SpeechServiceCallback extends IInterface {
    void onResult(int code, String msg) throws RemoteException;

    abstract class SpeechCallbackStub extends Binder implements SpeechServiceCallback {
        public SpeechCallbackStub() {
            attachInterface(this, "com.transsion.aicore.speech.client.SpeechServiceCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only calls in the user transaction range must carry the matching interface token;
            // enforceInterface throws SecurityException when it does not match.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.transsion.aicore.speech.client.SpeechServiceCallback");
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.transsion.aicore.speech.client.SpeechServiceCallback");
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onResult(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
        }
    }
}
