/*
 * Reports a billing-service disconnect when run: it resolves the stored connection's callback and
 * calls onBillingServiceDisconnected on it. Any Throwable from that call is caught and handed to
 * zzc.zzo with the BillingClient tag, so nothing escapes run.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzc;

public final class BillingDisconnectRunnable implements Runnable {
    public final BillingServiceConnection listener;

    public BillingDisconnectRunnable(BillingServiceConnection billingServiceConnection) {
        this.listener = billingServiceConnection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BillingServiceConnection billingServiceConnection = this.listener;
        try {
            BillingCallbacks.resolve(billingServiceConnection.callback).onBillingServiceDisconnected();
        } catch (Throwable e) {
            zzc.zzo("BillingClient", "Exception calling onBillingServiceDisconnected.", e);
        }
    }
}
