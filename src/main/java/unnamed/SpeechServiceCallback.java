package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SpeechServiceCallback extends IInterface {
    void onResult(int i, String str) throws RemoteException;

    /**
     * Binder stub; each transaction is checked against the interface descriptor.
     */
    abstract class SpeechCallbackStub extends Binder implements SpeechServiceCallback {
        public SpeechCallbackStub() {
            attachInterface(this, "com.transsion.aicore.speech.client.SpeechServiceCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only user call codes in 1..0xFFFFFF carry the interface token to check.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.transsion.aicore.speech.client.SpeechServiceCallback");
            }
            // The interface-descriptor query answers with the descriptor string.
            if (i == 1598968902) {
                parcel2.writeString("com.transsion.aicore.speech.client.SpeechServiceCallback");
                return true;
            } else if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // Call 1 reads an int, then a string, in the order the sender wrote them.
                onResult(parcel.readInt(), parcel.readString());
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
