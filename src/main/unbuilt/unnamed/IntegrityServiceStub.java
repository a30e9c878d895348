/*
 * Converts a binder into an IntegrityService. A null binder gives null, and a same-process
 * implementation found by descriptor is returned as it is. Any other binder is wrapped in an
 * IntegrityServiceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IntegrityServiceStub extends BaseStub implements IntegrityService {
    public static IntegrityService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.integrity.protocol.IIntegrityService");
        return localInterface instanceof IntegrityService ? (IntegrityService) localInterface : new IntegrityServiceProxy(binder);
    }

    protected IntegrityServiceStub() {
        super(null);
    }
}
