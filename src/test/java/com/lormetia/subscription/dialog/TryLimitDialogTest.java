package com.lormetia.subscription.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lormetia.translate.ComposeNodes.clickable;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.google.gson.JsonObject;
import com.lormetia.lib.base.manager.RouterManager;
import com.lormetia.subscription.SubscriptionActivity;
import com.lormetia.translatf.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Usage limits (J24): the daily-limit dialog a limited reply opens leads to the subscription page, and its dimmed area
 * closes it; leaving that page unpaid asks why, and the answer reaches the server in the background.
 */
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
        Intent paywall = shadowOf(dialog).getNextStartedActivity();
        assertEquals("com.lormetia.subscription.SubscriptionActivity", paywall.getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        // closing the page unpaid: stay or leave, then why (the questionnaire), whose answer the background work sends
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class, paywall).setup().get();
        assertTrue(click(page, "Back"));
        assertTrue(click(page, app.getString(R.string.exit)));
        assertTrue(click(page, app.getString(R.string.reason_01)));
        assertTrue(click(page, app.getString(R.string.feedback_send)));
        assertTrue(page.isFinishing());
        List<JsonObject> sent = standin.SubscriptionService.feedback();
        for (int i = 0; i < 500 && sent.isEmpty(); i++) pump();
        assertEquals(1, sent.size());
        assertEquals("Expensive", sent.get(0).get("text").getAsString());

        TryLimitDialogActivity again = Robolectric.buildActivity(TryLimitDialogActivity.class, opened).setup().get();
        again.findViewById(R.id.footer_layout).performClick();
        assertTrue("the dimmed area does not close the dialog", again.isFinishing());
    }

    /** Clicks the first clickable node, in the page or a dialog it shows, whose text or description holds label. */
    private static boolean click(Activity activity, String label) {
        pump();
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing()) windows.add(shown.getWindow().getDecorView());
        for (View window : windows) {
            ViewRootForTest compose = compose(window);
            SemanticsNode node = compose == null ? null : clickable(compose.getSemanticsOwner().getRootSemanticsNode(), label);
            if (node == null) continue;
            node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            pump();
            return true;
        }
        return false;
    }

    private static ViewRootForTest compose(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ViewRootForTest found = compose(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper's due tasks and lets 16 ms pass, as a frame does (the page's animations never let it idle). */
    private static void pump() {
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
