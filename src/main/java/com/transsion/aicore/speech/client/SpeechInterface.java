/*
 * Client-side Binder contract for a remote speech engine. asInterface turns the service IBinder
 * into a SpeechInterface. initEngine hands over a config and an AsrProxyCallback, setRecording
 * toggles recording, feedAudio streams audio, and queryConfig asks for a config by app package and
 * version. Each proxy method writes the token and its arguments in a fixed order, makes a
 * synchronous transact, rethrows any remote exception, then reads the result.
 */
package com.transsion.aicore.speech.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface SpeechInterface extends IInterface {

    int initEngine(int version, EngineConfig config, AsrProxyCallback callback) throws RemoteException;

    void setRecording(int task, boolean asrRecording) throws RemoteException;

    void feedAudio(int task, int len, String data, byte[] b) throws RemoteException;

    EngineConfig queryConfig(String appPkg, String appVersion) throws RemoteException;

    abstract class SpeechInterfaceStub extends android.os.Binder implements SpeechInterface {

        private static final String DESCRIPTOR = "com.transsion.aicore.speech.client.SpeechInterface";

        static final int TRANSACTION_initEngine = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setRecording = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_feedAudio = FIRST_CALL_TRANSACTION + 2;
        /**
         * Codes must equal the service's numbering; queryConfig sits at offset 14, so this client
         * sends no call with offsets 3 through 13.
         */
        static final int TRANSACTION_queryConfig = FIRST_CALL_TRANSACTION + 14;


        /**
         * When the binder lives in this process, the local object is returned directly and nothing
         * is parcelled; otherwise the binder is wrapped in a proxy. A null binder gives null.
         */
        public static SpeechInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SpeechInterface))) {
                return ((SpeechInterface) iin);
            }
            return new SpeechInterfaceProxy(obj);
        }

        public static class SpeechInterfaceProxy implements SpeechInterface {

            public IBinder remote;

            public SpeechInterfaceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public int initEngine(int version, EngineConfig config, AsrProxyCallback callback) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    // Field order must mirror the order in which the service reads them: token,
                    // version, config with its presence flag, then the callback binder.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(version);
                    SpeechParcelUtil.writeParcelable(_data, config, 0);
                    // Sends the callback's binder so the service can call back into this process;
                    // those calls arrive at the callback stub's onTransact.
                    _data.writeStrongInterface(callback);
                    this.remote.transact(TRANSACTION_initEngine, _data, _reply, 0);
                    // Rethrows any exception the service reported before the int result is read;
                    // reading in the other order would misparse the reply.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setRecording(int task, boolean asrRecording) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(task);
                    // Booleans cross as ints: 1 for true, 0 for false.
                    _data.writeInt(asrRecording ? 1 : 0);
                    remote.transact(TRANSACTION_setRecording, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void feedAudio(int task, int len, String data, byte[] b) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(task);
                    _data.writeInt(len);
                    // The string comes before the byte array; len is sent as its own field and is
                    // not compared with b here.
                    _data.writeString(data);
                    _data.writeByteArray(b);
                    remote.transact(TRANSACTION_feedAudio, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public EngineConfig queryConfig(String appPkg, String appVersion) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                EngineConfig _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appPkg);
                    _data.writeString(appVersion);
                    remote.transact(TRANSACTION_queryConfig, _data, _reply, 0);
                    _reply.readException();
                    // A leading 0 in the reply yields null, so callers must handle a missing
                    // config.
                    _result = (EngineConfig) SpeechParcelUtil.readParcelable(_reply, EngineConfig.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder itself, so calling asInterface on it again builds a
                // new proxy for the same service.
                return remote;
            }

        }
    }

    class SpeechParcelUtil {

        public static <T> T readTypedParcelable(Parcel parcel, Parcelable.Creator<T> c) {
            if (0 != parcel.readInt()) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes 1 and then the object's fields, or only 0 for null; readTypedParcelable expects
         * exactly this framing.
         */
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
