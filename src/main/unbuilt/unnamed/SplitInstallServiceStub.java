/*
 * Binder stub for the split-install service. For a null binder, asInterface returns null. A binder
 * whose local interface under the service descriptor is already a SplitInstallService is returned
 * directly; any other binder is wrapped in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class SplitInstallServiceStub extends BinderBase implements SplitInstallService {
    public static SplitInstallService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
        if (queryLocalInterface instanceof SplitInstallService) {
            return (SplitInstallService) queryLocalInterface;
        }
        return new SplitInstallServiceProxy(iBinder);
    }

    protected SplitInstallServiceStub() {
        super(null);
    }
}
