/*
 * Reads the advertising ID and limit-ad-tracking flag from the Google Play services advertising-ID
 * service, and must run off the main thread. getAdvertisingInfo checks that the Play Store package
 * is installed and binds with an AdServiceConnection. It then blocks until that connection hands
 * over the service binder, and wraps the binder in AdvertisingIdInterface for two raw Binder calls
 * before unbinding. The binder passes from the callback thread to the waiting caller through a
 * one-slot queue.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdClient2 {


    public static final class AdInfo {
        public final String advertisingId;
        public final boolean limitAdTracking;

        public AdInfo(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }

        public String getAdvertisingId() {
            return advertisingId;
        }

    }

    /**
     * 必须在子线程调用
     */
    public static AdInfo getAdvertisingInfo(Context context) throws Exception {
        // Service callbacks arrive on the main thread, so blocking it in takeBinder would never
        // receive the binder.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // getPackageInfo throws NameNotFoundException when the package is absent, ending the call
        // before any binding.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        AdServiceConnection connection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When bindService returns false nothing is bound and control falls through to the
        // IOException below.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // takeBinder waits with no timeout until onServiceConnected supplies the binder.
                AdvertisingIdInterface interfaceInstance = new AdvertisingIdInterface(connection.takeBinder());
                return new AdInfo(interfaceInstance.getAdvertisingId(), interfaceInstance.isLimitAdTrackingEnabled(true));
            } catch (Exception exception) {
                throw exception;
            } finally {
                // Unbinding runs whether both remote calls succeed or one throws.
                context.unbindService(connection);
            }
        }
        throw new IOException("Google Play connection failed");
    }

    public static final class AdServiceConnection implements ServiceConnection {

        public boolean connectionUsed;
        public final LinkedBlockingQueue<IBinder> binderQueue;

        public AdServiceConnection() {
            this.connectionUsed = false;
            this.binderQueue = new LinkedBlockingQueue<>(1);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue holds one item and put blocks when it is full, so the size check keeps
                // a repeated connect from stalling the callback thread; only the first binder is
                // kept.
                if (this.binderQueue.size() == 0) {
                    this.binderQueue.put(service);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Dropping the binder makes a later takeBinder wait for the next connection
                // instead of getting a dead one.
                this.binderQueue.clear();
            } catch (Exception e) {
            }
        }

        public IBinder takeBinder() throws InterruptedException {
            // Each connection object serves a single takeBinder call; a second call throws
            // IllegalStateException.
            if (this.connectionUsed) {
                throw new IllegalStateException();
            }
            this.connectionUsed = true;
            return this.binderQueue.take();
        }
    }

    public static final class AdvertisingIdInterface implements IInterface {
        public IBinder binder;

        public AdvertisingIdInterface(IBinder pBinder) {
            this.binder = pBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel parcel = Parcel.obtain();
            try {
                // The service checks this descriptor before handling transaction code 1, which
                // replies with one string.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, parcel, 0);
                // Rethrows any exception the service wrote into the reply before the result is
                // read.
                parcel.readException();
                return parcel.readString();
            } finally {
                parcel.recycle();
                data.recycle();
            }
        }

        public boolean isLimitAdTrackingEnabled(boolean pFlag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel parcel = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean travels as int 1 or 0, and the reply int reads back as true when
                // non-zero.
                data.writeInt(pFlag ? 1 : 0);
                this.binder.transact(2, data, parcel, 0);
                parcel.readException();
                return parcel.readInt() != 0;
            } finally {
                parcel.recycle();
                data.recycle();
            }
        }
    }
}
