/*
 * Declares the binder contract of a full-screen translation service and its receiving side. Stub
 * is registered under DESCRIPTOR, and onTransact decodes each incoming call by its transaction
 * code, calls the matching abstract method and writes the result back. Callers must write the
 * interface token and the arguments in the order read here. Boolean results travel as an int, 1
 * for true and 0 for false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The full-screen translation service that other apps bind to (the binder interface an AIDL file
 * would generate): start, stop and query the translation, start it on a given bitmap, send a
 * result code back, check the two permissions it needs, and set the language pair.
 */
public interface IFullTranslateService extends IInterface {
    String DESCRIPTOR = "unnamed.IFullTranslateService";
    /**
     * Codes run from FIRST_CALL_TRANSACTION up by one per method. Both sides must use the same
     * numbers, since onTransact dispatches on them and its range check depends on setLanguageTag
     * being the highest.
     */
    int TRANSACTION_isFullTranslateRunning = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_startFullTranslate = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_stopFullTranslate = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_startFullTranslateByBitmap = IBinder.FIRST_CALL_TRANSACTION + 3;
    int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION + 4;
    int TRANSACTION_isFloatPermissionReady = IBinder.FIRST_CALL_TRANSACTION + 5;
    int TRANSACTION_isAccessibilityPermissionReady = IBinder.FIRST_CALL_TRANSACTION + 6;
    int TRANSACTION_setLanguageTag = IBinder.FIRST_CALL_TRANSACTION + 7;

    boolean isFullTranslateRunning() throws RemoteException;

    boolean startFullTranslate() throws RemoteException;

    boolean stopFullTranslate() throws RemoteException;

    boolean startFullTranslateByBitmap(Bitmap bitmap) throws RemoteException;

    void callback(int srcFrom, String message) throws RemoteException;

    boolean isFloatPermissionReady() throws RemoteException;

    boolean isAccessibilityPermissionReady() throws RemoteException;

    void setLanguageTag(String sourceLanguageTag, String targetLanguageTag) throws RemoteException;

    abstract class Stub extends Binder implements IFullTranslateService {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the object
            // itself to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's interface query with the descriptor, before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the eight methods go to Binder's default handling, so the switch only
            // ever sees one of them.
            if (code < TRANSACTION_isFullTranslateRunning || code > TRANSACTION_setLanguageTag) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token doesn't match DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_isFullTranslateRunning:
                    reply.writeNoException();
                    // writeNoException must precede the result so that the caller's readException
                    // finds the status header first.
                    reply.writeInt(isFullTranslateRunning() ? 1 : 0);
                    return true;
                case TRANSACTION_startFullTranslate:
                    reply.writeNoException();
                    reply.writeInt(startFullTranslate() ? 1 : 0);
                    return true;
                case TRANSACTION_stopFullTranslate:
                    reply.writeNoException();
                    reply.writeInt(stopFullTranslate() ? 1 : 0);
                    return true;
                case TRANSACTION_startFullTranslateByBitmap: {
                    // A bitmap is sent behind a non-zero marker, as AIDL writes a nullable parcelable.
                    Bitmap bitmap = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    boolean result = startFullTranslateByBitmap(bitmap);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_callback: {
                    // srcFrom is read into a variable first so the int is consumed before the
                    // string, matching the order the caller wrote them.
                    int srcFrom = data.readInt();
                    callback(srcFrom, data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isFloatPermissionReady:
                    reply.writeNoException();
                    reply.writeInt(isFloatPermissionReady() ? 1 : 0);
                    return true;
                case TRANSACTION_isAccessibilityPermissionReady:
                    reply.writeNoException();
                    reply.writeInt(isAccessibilityPermissionReady() ? 1 : 0);
                    return true;
                // After the range check only TRANSACTION_setLanguageTag is left here, e.g.
                // FIRST_CALL_TRANSACTION + 7. Source is read before target, in the same order the
                // caller writes them.
                default: {
                    String source = data.readString();
                    setLanguageTag(source, data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
        }
    }
}
