/*
 * Adapts an Activity to the intent-sender starter interface. Each call passes its request code,
 * fill-in intent, flag values and options unchanged to Activity.startIntentSenderForResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public final class ActivityIntentSenderLauncher implements IntentSenderStarter {
    public final Activity activity;

    public ActivityIntentSenderLauncher(IntentSenderHost owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void startIntentSenderForResult(IntentSender intentSender, int i, Intent intent, int i2, int i3, int i4, Bundle bundle) throws IntentSender.SendIntentException {
        this.activity.startIntentSenderForResult(intentSender, i, intent, i2, i3, i4, bundle);
    }
}
