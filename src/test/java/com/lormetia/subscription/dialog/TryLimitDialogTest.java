package com.lormetia.subscription.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lormetia.lib.base.manager.RouterManager;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Usage limits (J24): the daily-limit dialog a limited reply opens leads to the subscription page, and its dimmed area closes it. */
@RunWith(RobolectricTestRunner.class)
public class TryLimitDialogTest {

    @Test
    public void dailyLimitDialogOffersProAndClosesOnItsDimmedArea() {
        Application app = RuntimeEnvironment.getApplication();
        RouterManager.INSTANCE.openTrialPage(app, true); // as a reply with daily tries left does
        Intent opened = shadowOf(app).getNextStartedActivity();

        TryLimitDialogActivity dialog = Robolectric.buildActivity(TryLimitDialogActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.daily_basic_usage_limit_reached_v2), ((TextView) dialog.findViewById(R.id.counter_text)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negative_text).getVisibility());
        dialog.findViewById(R.id.button).performClick();
        assertEquals("com.lormetia.subscription.SubscriptionActivity", shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        TryLimitDialogActivity again = Robolectric.buildActivity(TryLimitDialogActivity.class, opened).setup().get();
        again.findViewById(R.id.footer_layout).performClick();
        assertTrue("the dimmed area does not close the dialog", again.isFinishing());
    }
}
