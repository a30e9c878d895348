/*
 * Binder callback through which a remote speech service sends recognition results and audio back
 * to this process. A client subclasses the stub and passes it across Binder. onTransact unpacks
 * each incoming call, invokes onResult or onData, and writes a reply. AsrParcelUtil provides the
 * null-flag framing used for the parcelable argument.
 */
package com.transsion.aicore.speech.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface AsrProxyCallback extends IInterface {

    void onResult(ASRProxyCallbackResult r) throws RemoteException;

    void onData(String sessionId, byte[] audioData) throws RemoteException;

    abstract class AsrProxyCallbackStub extends Binder implements AsrProxyCallback {

        /**
         * Must equal the interface token the sender writes, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.transsion.aicore.speech.client.ASRProxyCallbackInterface";

        private static final int TRANSACTION_onResult = 1;
        private static final int TRANSACTION_onData = 2;

        public AsrProxyCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes 1 through 0xffffff are checked against the token; Binder's
            // interface-descriptor query code lies above that range, so it is answered without a
            // check.
            if (code >= TRANSACTION_onResult && code <= 0xffffff) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onResult:
                    ASRProxyCallbackResult result = (ASRProxyCallbackResult) AsrParcelUtil
                            .readParcelable(data, ASRProxyCallbackResult.CREATOR);
                    onResult(result);
                    reply.writeNoException();
                    // The result object is written back into the reply after onResult runs, with
                    // flag 1 (PARCELABLE_WRITE_RETURN_VALUE).
                    AsrParcelUtil.writeParcelable(reply, result, 1);
                    return true;
                case TRANSACTION_onData:
                    String sd = data.readString();
                    byte[] ad = data.createByteArray();
                    onData(sd, ad);
                    reply.writeNoException();
                    reply.writeByteArray(ad);
                    return true;

            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    class AsrParcelUtil {

        /**
         * Reads an int flag first: 0 means null was sent, any other value means the object's
         * fields follow for the creator to read.
         */
        public static <T> T readTypedParcelable(Parcel parcel, Parcelable.Creator<T> c) {
            if (0 != parcel.readInt()) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        public static <T extends Parcelable> void writeTypedParcelable(
                Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

        public static Object readParcelable(Parcel parcel, Parcelable.Creator c) {
            return readTypedParcelable(parcel, c);
        }

        public static void writeParcelable(Parcel parcel, Parcelable p, int parcelableFlags) {
            writeTypedParcelable(parcel, p, parcelableFlags);
        }
    }
}
