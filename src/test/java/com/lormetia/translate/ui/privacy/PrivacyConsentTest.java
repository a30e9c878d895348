/*
 * Drives PrivacyActivity under Robolectric after initialising HiSPUtil with the test Application,
 * because both the page and the checks use its stored values. answer() is the shared step: it
 * clicks a button and asserts the page is finishing with RESULT_OK. Because of that, agree and
 * disagree both report OK and differ only in the key_privacy_agreed extra. The other tests check
 * that a connectivity broadcast while online adds no retry view, and that disagreeing resets the
 * stored daily message count.
 */
package com.lormetia.translate.ui.privacy;

import static com.lormetia.account.MailLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Privacy consent (J25): the terms page hands back consent on "agree" and none on "disagree". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyConsentTest {

    private static Activity answer(int button) {
        // not made visible: the window-insets pass asks for a display that Robolectric's activity lacks
        Activity page = Robolectric.buildActivity(PrivacyActivity.class).create().start().resume().get();
        // performClick calls the listener directly with no touch dispatch, so the page need not be
        // laid out on a display.
        page.findViewById(button).performClick();
        assertTrue(page.isFinishing());
        // RESULT_OK is required for both buttons; consent is carried only in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return page;
    }

    @Test
    public void agreeGivesConsentDisagreeDoesNot() {
        HiSPUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        Intent agreed = shadowOf(answer(R.id.btn_agree)).getResultIntent();
        assertTrue(agreed.getBooleanExtra("key_privacy_agreed", false));

        Intent refused = shadowOf(answer(R.id.btn_disagree)).getResultIntent();
        // A refusal passes whether there is no result intent at all or its extra is missing or
        // false, since getBooleanExtra falls back to false.
        assertFalse(refused != null && refused.getBooleanExtra("key_privacy_agreed", false));
    }

    @Test
    public void networkChangeWhileOnlineShowsNoErrorPage() {
        HiSPUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(PrivacyActivity.class).create().start().resume().get();
        // the device is online (Robolectric's default network) and reports a connectivity change
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // null means the error_retry view was never added to the hierarchy, not merely hidden.
        assertNull(page.findViewById(R.id.error_retry));
    }

    @Test
    public void disagreeClearsTodaysMessageCount() throws Exception {
        HiSPUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        HiSPUtil.INSTANCE.putInt("use_times_today_message", 3); // three messages counted today
        answer(R.id.btn_disagree);
        // The reset from 3 to 0 may finish asynchronously, so it is polled; because getInt
        // defaults to 0, a removed key also passes.
        waitFor(() -> HiSPUtil.INSTANCE.getInt("use_times_today_message", 0) == 0);
    }
}
