/*
 * Broadcast receiver that passes every received broadcast, with its context and intent unchanged,
 * to the IntentHandler given at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DelegatingReceiver extends BroadcastReceiver {
    public final IntentHandler delegate;

    public DelegatingReceiver(IntentHandler delegate, ReceiverComponent receiverComponent) {
        this.delegate = delegate;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.delegate.handle(context, intent);
    }
}
