/*
 * Wraps a billing proxy, a user reference and a profile listener so that
 * BillingServiceProxy.runUpdate can run wherever a Callable is accepted; call always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class UpdateCallable implements Callable {
    public final BillingServiceProxy proxy;
    public final FirebaseUserRef userRef;
    public final ProfileListener listener;

    public UpdateCallable(BillingServiceProxy proxy, FirebaseUserRef userRef, ProfileListener listener) {
        this.proxy = proxy;
        this.userRef = userRef;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        BillingServiceProxy.runUpdate(this.proxy, this.userRef, this.listener);
        return null;
    }
}
