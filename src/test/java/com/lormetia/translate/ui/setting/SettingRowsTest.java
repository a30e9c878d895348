/*
 * Runs the settings screen under Robolectric with the app's own Application, since there is no
 * application override, so its start-up runs before the rows are tapped. idleUntil is the shared
 * wait: it alternates main-looper idling with sleeps while start-up and the rating popup work on
 * background dispatchers. One test walks the rating sheets: SimpleRateFragment, then RateFragment,
 * then three stars start FeedbackDialogActivity. The other seeds a stored signed-in user and then
 * taps the phrasebook, help and feedback, and log-out rows in order. Each started activity is read
 * from the settings shadow.
 */
package com.lormetia.translate.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cylerex.rate.ratebar.BaseRatingBar;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.ui.favorites.FavoritesActivity;
import com.lormetia.translate.ui.feedback.FeedbackDialogActivity;
import com.lormetia.translatf.R;

import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AbTestHelper;
import unnamed.AccountService;
import unnamed.ServiceLocator;

/** Settings (J26), with the App's start and its remote-config defaults: "Rate us" runs the rating sheets; the phrasebook, help and feedback, and log-out rows do their work. */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {

    /**
     * Gives up after 1000 rounds (20 s of sleep plus idle time) without asserting. The caller's
     * next assertion or dereference is what fails if the condition never held.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) { // the app's start and the rating popup run on background dispatchers
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void rateUsWithThreeStarsOpensFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing on the screen is touched until the score_action value reads non-null.
        idleUntil(() -> AbTestHelper.getString(app, "score_action") != null);
        // runBlocking waits for the suspend write to finish on this thread, so the remove on the
        // next line comes after it rather than racing it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putIntSuspend("rating_popup_show_count", 2, cont));
        HiSPUtil.INSTANCE.remove("rating_popup_show_count"); // never rated yet: a count from before is gone
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FragmentManager fragments = settings.getSupportFragmentManager();

        settings.findViewById(R.id.score_layout).performClick();
        // The first sheet is looked up by its tag only after idling lets the click's work show it.
        idleUntil(() -> fragments.findFragmentByTag("SimpleRateFragment") != null);
        DialogFragment ask = (DialogFragment) fragments.findFragmentByTag("SimpleRateFragment");
        assertNotNull("Rate us shows nothing", ask);
        // The positive button of the first sheet is what leads to the RateFragment sheet.
        ask.requireDialog().findViewById(R.id.positive_button).performClick();
        idleUntil(() -> fragments.findFragmentByTag("RateFragment") != null);
        Dialog rate = ((DialogFragment) fragments.findFragmentByTag("RateFragment")).requireDialog();
        ((BaseRatingBar) rate.findViewById(R.id.rating_bar)).setRating(3f, true);
        rate.findViewById(R.id.rate_button).performClick();

        // The feedback start is expected right after the rate click, with no further idling.
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertNotNull("three stars open nothing", feedback);
        assertEquals(FeedbackDialogActivity.class.getName(), feedback.getComponent().getClassName());
        // key_from carries the star count, so 3 here; the default 0 would mean the extra is
        // missing.
        assertEquals(3, feedback.getIntExtra("key_from", 0));
    }

    @Test
    public void phrasebookOpensFavouritesAndLogOutSignsOut() throws Exception {
        // The stored JSON user record, read back by refreshState(true), makes isLogin true before
        // the screen is built, so the log-out row has a user to sign out.
        HiSPUtil.INSTANCE.putString("account_user_info", "{\"uid\":7,\"name\":\"Ann\",\"provider\":\"google.com\",\"aid\":\"a7\",\"token\":\"t7\"}");
        AccountService account = ServiceLocator.INSTANCE.get(AccountService.class);
        account.refreshState(true);
        assertTrue(account.isLogin());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.phrasebook_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so the help row's intent is the
        // next one read below.
        assertEquals(FavoritesActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Help and feedback sends the user's words to the server
        settings.findViewById(R.id.help_layout).performClick();
        // Robolectric does not launch started activities itself, so the feedback page is built
        // from the captured intent.
        FeedbackDialogActivity help = Robolectric.buildActivity(FeedbackDialogActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) help.findViewById(R.id.txt_input)).setText("The ball covers the keyboard.");
        help.findViewById(R.id.btn_submit).performClick();
        String thanks = help.getString(R.string.thank_you_feedback);
        // The thank-you toast is the only sign here that the submission completed, so it is waited
        // for before being asserted.
        idleUntil(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.logout_layout).performClick();
        // Signing out may complete off the main thread, hence the wait before the check.
        idleUntil(() -> !account.isLogin());
        assertFalse("still signed in", account.isLogin());
    }
}
