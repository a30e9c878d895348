/*
 * Declares the HLS connection service contract and its receiving Stub. onTransact checks the
 * token, reads each call's arguments from the parcel in order, runs the service method and writes
 * a Bundle or boolean reply. Bundles travel behind an int marker so that null survives the trip.
 * Callbacks arrive as binders that asInterface turns into IUtteranceCallback objects the service
 * can later call. Callers must use the transaction numbers in Stub and write arguments in the
 * order read here.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * What the HLS connection service offers to apps that bind it (the binder interface an AIDL file
 * would generate): translation, language identification, OCR and speech with progress callbacks.
 * Stub receives the calls and hands them to the service's implementation.
 */
public interface IHLSConnectionService extends IInterface {
    String DESCRIPTOR = "unnamed.IHLSConnectionService";

    Bundle translate(String text, String sourceLanguage, String targetLanguage) throws RemoteException;

    Bundle multiTranslate(List<String> texts, String sourceLanguage, String targetLanguage) throws RemoteException;

    Bundle languageIdentify(String text) throws RemoteException;

    Bundle doOcrOnly(Bundle bundle) throws RemoteException;

    Bundle doChooseOcrOnly(Bundle bundle) throws RemoteException;

    boolean isLanguageAvailable(String language) throws RemoteException;

    boolean speak(String text, String language) throws RemoteException;

    boolean stopSpeak() throws RemoteException;

    boolean isSpeaking() throws RemoteException;

    void addUtteranceProgressListener(IUtteranceCallback listener) throws RemoteException;

    void removeUtteranceProgressListener(IUtteranceCallback listener) throws RemoteException;

    abstract class Stub extends Binder implements IHLSConnectionService {
        /**
         * Eleven consecutive codes start at FIRST_CALL_TRANSACTION. The range check in onTransact
         * relies on translate being the lowest and removeUtteranceProgressListener the highest.
         */
        static final int TRANSACTION_translate = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_multiTranslate = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_languageIdentify = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doOcrOnly = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_doChooseOcrOnly = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isLanguageAvailable = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_speak = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_stopSpeak = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_isSpeaking = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_addUtteranceProgressListener = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_removeUtteranceProgressListener = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // With the descriptor attached, a same-process caller gets this object back from
            // queryLocalInterface instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the marker written by writeBundle: 0 means null, and anything else means a Bundle
         * follows.
         */
        private static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        /**
         * Writes 1 and then the bundle, or a lone 0 for null, so readBundle on the other side
         * knows whether to parse.
         */
        private static void writeBundle(Parcel reply, Bundle bundle) {
            if (bundle != null) {
                reply.writeInt(1);
                bundle.writeToParcel(reply, 0);
            } else {
                reply.writeInt(0);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Unknown codes go to Binder's default handling, so after this check the switch's
            // default can only be the remove call.
            if (code < TRANSACTION_translate || code > TRANSACTION_removeUtteranceProgressListener) {
                return super.onTransact(code, data, reply, flags);
            }
            // A caller whose token is not DESCRIPTOR gets a SecurityException instead of a
            // dispatched call.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_translate: {
                    // Java evaluates arguments left to right, so the three strings are taken as
                    // text, source language and target language, the order a caller must write
                    // them in.
                    Bundle result = translate(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_multiTranslate: {
                    // The text list comes first and must be read before the two language strings
                    // that follow it in the parcel.
                    List<String> texts = data.createStringArrayList();
                    Bundle result = multiTranslate(texts, data.readString(), data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_languageIdentify: {
                    Bundle result = languageIdentify(data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_doOcrOnly: {
                    // A request bundle reaches doOcrOnly as null when the caller wrote the 0
                    // marker.
                    Bundle result = doOcrOnly(readBundle(data));
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_doChooseOcrOnly: {
                    Bundle result = doChooseOcrOnly(readBundle(data));
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_isLanguageAvailable: {
                    boolean result = isLanguageAvailable(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_speak: {
                    boolean result = speak(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopSpeak: {
                    boolean result = stopSpeak();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSpeaking: {
                    boolean result = isSpeaking();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addUtteranceProgressListener:
                    // asInterface wraps the caller's callback binder. It gives a proxy when the
                    // callback lives in another process, the object itself when it is in this
                    // process, and null when none was sent.
                    addUtteranceProgressListener(IUtteranceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Removal reads the binder the same way. Each call makes a new Proxy for a
                    // remote binder, so the added and removed objects differ while their
                    // asBinder() is the same binder.
                    removeUtteranceProgressListener(IUtteranceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
        }
    }
}
