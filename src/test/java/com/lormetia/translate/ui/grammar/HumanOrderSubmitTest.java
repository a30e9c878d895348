package com.lormetia.translate.ui.grammar;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.lormetia.translate.ComposeNodes.clickable;
import static com.lormetia.translate.ComposeNodes.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Human translation orders (J14) on the stand-in order service: a text handed to human translation asks for a
 * sign-in, the signed-in user's order is submitted once the balance covers its price, and it is listed and shown in
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HumanOrderSubmitTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void orderIsSubmittedListedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HumanTranslateActivity human = Robolectric.buildActivity(HumanTranslateActivity.class, new Intent(app, HumanTranslateActivity.class)
                .putExtra(HumanTranslateActivity.HUMAN_SOURCE_LANGUAGE, "ru").putExtra("grammar_source", "Привет, как дела?")).setup().get();
        assertTrue(click(human, app.getString(com.lormetia.translatf.R.string.human_corrector)));

        // not signed in: the sign-in screen signs in the account given to it
        signIn(human, forResult(human));
        // signed in, the screen resubmits the order at once
        standin.HumanService.credit(FirebaseAuth.getInstance().getUid(), new java.math.BigDecimal("0.45")); // as a top-up would: no payment reaches the stand-in

        ShadowActivity.IntentForResult order = forResult(human);
        ActivityController<HumanTranslateOrderActivity> orderScreen = Robolectric.buildActivity(HumanTranslateOrderActivity.class, order.intent).setup();
        HumanTranslateOrderActivity ordering = orderScreen.get();
        String submit = app.getString(com.lormetia.translatf.R.string.submit_order);
        waitFor(() -> click(ordering, submit));
        waitFor(ordering::isFinishing);
        orderScreen.pause().stop().destroy(); // its busy indicator would go on turning
        human.getActivityResultRegistry().dispatchResult(order.requestCode, shadowOf(ordering).getResultCode(), null);

        // the signed-in user is there as the list starts: it lists the orders without a sign-in
        HumanListActivity list = Robolectric.buildActivity(HumanListActivity.class, next(app)).setup().get();
        waitFor(() -> click(list, "Russian-English"));
        HumanOrderDetailActivity shown = Robolectric.buildActivity(HumanOrderDetailActivity.class, next(app)).setup().get();
        pump();
        assertTrue(find(root(shown), "reader@example.org"));
        assertTrue(find(root(shown), "HT0"));

        // the next order shows what the first one (3 words at 0.05) left
        assertTrue(click(human, app.getString(com.lormetia.translatf.R.string.human_corrector)));
        ActivityController<HumanTranslateOrderActivity> nextOrder = Robolectric.buildActivity(HumanTranslateOrderActivity.class, forResult(human).intent).setup();
        waitFor(() -> find(root(nextOrder.get()), "0.3USD"));
        nextOrder.pause().stop().destroy();
    }

    private static void signIn(Activity activity, ShadowActivity.IntentForResult signIn) {
        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) kickoff.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("reader@example.org");
        form.getChildAt(1).performClick();
        ((androidx.activity.ComponentActivity) activity).getActivityResultRegistry()
                .dispatchResult(signIn.requestCode, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
    }

    private static Intent next(Application app) throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static ShadowActivity.IntentForResult forResult(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static SemanticsNode root(Activity activity) {
        View compose = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        return ((ViewRootForTest) compose).getSemanticsOwner().getRootSemanticsNode();
    }

    /** Clicks the first clickable node whose text holds label. */
    private static boolean click(Activity activity, String label) {
        pump();
        SemanticsNode node = clickable(root(activity), label);
        if (node == null) return false;
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        pump();
        return true;
    }

    /**
     * Runs the main looper's due tasks one by one, then lets 16 ms pass: the order screen's progress indicator is an
     * infinite animation, on which the looper's idle never ends.
     */
    private static void pump() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !main.isIdle(); i++) main.runOneTask();
        ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
    }

    /** Waits until done holds, asking it once a round (it may click). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (done.getAsBoolean()) return;
            pump();
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
