/*
 * Drives ScoStateReceiver under Robolectric. The receiver is registered for SCO audio state
 * broadcasts, and the test sends CONNECTING and then CONNECTED. It then expects the AudioManager
 * that the receiver holds through a weak reference to report Bluetooth SCO as on.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Bluetooth headset microphone: the SCO link that speech input starts is switched on once it reports connected. */
@RunWith(RobolectricTestRunner.class)
public class ScoStateReceiverTest {

    @Test
    public void scoConnectedAfterConnectingTurnsBluetoothScoOn() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // registered as the speech input registers it before startBluetoothSco
        ScoStateReceiver receiver = new ScoStateReceiver(new WeakReference<>(audio), new WeakReference<>(new Handler(Looper.getMainLooper())));
        // The receiver listens only to the SCO state action. RECEIVER_EXPORTED gives the export
        // flag that newer Android versions require for receivers registered at run time.
        app.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), Context.RECEIVER_EXPORTED);
        // the system reports connecting, then connected
        sendScoState(app, AudioManager.SCO_AUDIO_STATE_CONNECTING);
        sendScoState(app, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        // Only the final state is asserted; the test does not check whether CONNECTING alone
        // changes anything.
        assertTrue(audio.isBluetoothScoOn());
    }

    private static void sendScoState(Application app, int state) {
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state));
        // Broadcasts are delivered through the main looper, and idling it runs the pending
        // delivery. Each state is therefore handled before the next one is sent.
        ShadowLooper.idleMainLooper();
    }
}
