/*
 * Binder that acts as its own IInterface: asBinder hands back this same object.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class AidlStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
