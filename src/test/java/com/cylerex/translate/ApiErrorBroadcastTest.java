/*
 * Sends three error reports through sendApiErrorBroadcast to a local receiver listening for
 * "action_api_error" and checks that only the one with code 1003 arrives, carrying its code and
 * the parcelled LimitVO; a 500 code and a null code, both without a limit, must produce no
 * broadcast.
 */
package com.cylerex.translate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lormetia.translate.vo.LimitVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Usage limits (J24): a server quota code goes out as "action_api_error" with its limit; other codes don't. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiErrorBroadcastTest {

    @Test
    public void quotaCodesAreBroadcastAndOthersDropped() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("action_api_error"));

        UtilsKt.sendApiErrorBroadcast(context, 500, null);
        UtilsKt.sendApiErrorBroadcast(context, null, null);
        UtilsKt.sendApiErrorBroadcast(context, 1003, new LimitVO("translate", 20));

        // A single delivery, together with the next check that it is the 1003 one, means the 500
        // and null calls were dropped.
        assertEquals(1, received.size());
        // A default of 0 makes a missing code extra fail the check.
        assertEquals(1003, received.get(0).getIntExtra("code", 0));
        LimitVO limit = received.get(0).getParcelableExtra("key_limit");
        assertEquals(Integer.valueOf(20), limit.getLimitCount());
    }
}
