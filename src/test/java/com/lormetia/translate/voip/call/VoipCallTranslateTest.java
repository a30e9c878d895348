package com.lormetia.translate.voip.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.account.UserEmailToken;
import com.lormetia.account.UserInfo;
import com.lormetia.account.UserToken;
import com.lormetia.translatf.R;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeCallFragment;
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabFragment;
import com.lormetia.translate.ui.dictionary.transcribe.history.history.VoipDetailActivity;
import com.lormetia.translate.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.AccountService;
import unnamed.BindingItemState;
import unnamed.ServiceLocator;

/**
 * AI-phone call translation (J20) on the stand-in call service: a signed-in user dials a number, the call screen
 * shows the user's fed speech and the other side's answer, and after hanging up the transcribe tab's calls page lists
 * the call, whose record shows the call's summary and plays its audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the calls page's list has room below the tab's header
public class VoipCallTranslateTest {

    @After
    public void signOut() {
        ServiceLocator.INSTANCE.get(AccountService.class).clearLogin();
    }

    @Test
    public void dialledCallShowsBothSidesAndIsListedWithItsSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signIn(app, "caller@example.org");
        VoiceTranslateTest.feedMicrophone(false); // quiet until the call is in progress

        VoipDailPadActivity dialPad = Robolectric.buildActivity(VoipDailPadActivity.class).setup().get();
        for (char digit : "15100000".toCharArray()) dialPad.onDigitAppended(String.valueOf(digit));
        ShadowLooper.idleMainLooper();
        dialPad.findViewById(R.id.btn_call).performClick();
        waitFor(() -> !dialPad.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment callType = (DialogFragment) dialPad.getSupportFragmentManager().findFragmentByTag(CallTypeDialogFragment.TAG);
        // the rate the call service asks for a number of this country code (+1)
        waitFor(() -> ((TextView) callType.requireView().findViewById(R.id.call_tip)).getText().toString().startsWith("10 minutes"));
        // the callee's side, picked from its language sheet: Spanish
        callType.requireView().findViewById(R.id.otherSideLayout).findViewById(R.id.language_click).performClick();
        VoiceTranslateTest.pickLanguage(dialPad, "Spanish");
        callType.requireView().findViewById(R.id.callBtn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();

        VoipCallingActivity calling = Robolectric.buildActivity(VoipCallingActivity.class, call).setup().get();
        VoipCallViewModel model = new ViewModelProvider(calling).get(VoipCallViewModel.class);
        // the app sends the microphone's audio once the call is in progress, a packet each 0.25 s (the host's smallest
        // buffer at 8 kHz): the user says "hello world" then, after 0.11 s, with "hello" (its first 0.39 s) ending as a
        // packet does and a whole quiet packet before "world", a pause shorter than the one that ends a sentence
        waitFor(() -> model.getCallStateLive().getValue() instanceof CallState.InCall);
        VoiceTranslateTest.feedMicrophone(() -> true, (at, said) -> at < 1760 ? -1 : at < 8000 ? at - 1760 : at < 12000 ? -1 : at - 5760);
        waitFor(() -> model.getTranslateMessagesLive().getValue() != null && model.getTranslateMessagesLive().getValue().size() >= 2);
        List<BindingItemState> bubbles = model.getTranslateMessagesLive().getValue();
        assertEquals(VoipHolderType.VOIP_MY, bubbles.get(0).getType());
        assertEquals("hello world", bubbles.get(0).getMyText()); // heard at the call's 8 kHz
        assertEquals("hola Mundo", bubbles.get(0).getOtherText()); // to the callee's Spanish, by Apertium
        assertEquals(VoipHolderType.VOIP_OTHER, bubbles.get(1).getType());
        assertEquals("Answer to sentence 1", bubbles.get(1).getOtherText());

        // the call screen shows the sentences and their translations, and hangs up from its drawn button
        waitFor(() -> shownRows(calling).contains(bubbles.get(0).getMyText()) && shownRows(calling).contains(bubbles.get(1).getOtherText()));
        tap(calling.findViewById(R.id.btn_end_call));
        waitFor(() -> model.getCallStateLive().getValue() instanceof CallState.Disconnected);

        // the calls page of the transcribe tab lists the call; its row opens the call's record with its summary
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_live_click).performClick();
        TranscribeTabFragment tab = (TranscribeTabFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        waitFor(() -> tab.getBinding() != null);
        tab.getBinding().getTabLayout().getTabAt(2).view.performClick();
        waitFor(() -> callRow(tab) != null);
        View row = callRow(tab);
        assertTrue(texts(row), texts(row).startsWith("[115100000]") && texts(row).contains(bubbles.get(0).getMyText()));
        row.findViewById(R.id.root_layout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VoipDetailActivity.class.getName(), detail.getComponent().getClassName());

        VoipDetailActivity record = Robolectric.buildActivity(VoipDetailActivity.class, detail).setup().get();
        waitFor(() -> record.findViewById(R.id.tv_result) != null && ((TextView) record.findViewById(R.id.tv_result)).getText().length() > 0);
        String summary = ((TextView) record.findViewById(R.id.tv_result)).getText().toString();
        assertTrue(summary, summary.startsWith("[en] Call to 115100000") && summary.contains("callee: Answer to sentence 1."));
        // its player has the call's audio, as the call service heard it, and plays it
        TextView length = record.findViewById(R.id.tv_top_total_time);
        waitFor(() -> length.length() > 0 && !length.getText().toString().equals("00:00"));
        assertFalse(record.findViewById(R.id.download_error_tips_container).isShown());
        record.findViewById(R.id.iv_play_top).performClick();
        waitFor(() -> record.getVoipHistoryViewModel().getPlayer().isPlaying());
    }

    /** The call's row on the transcribe tab's calls page, once listed. */
    private static View callRow(TranscribeTabFragment tab) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (!(page instanceof TranscribeCallFragment) || ((TranscribeCallFragment) page).getBinding() == null) continue;
            RecyclerView rows = ((TranscribeCallFragment) page).getBinding().historyRecycler;
            for (int i = 0; i < rows.getChildCount(); i++) if (rows.getChildAt(i).findViewById(R.id.root_layout) != null) return rows.getChildAt(i);
        }
        return null;
    }

    /** The texts of the call screen's sentence rows that are drawn on the screen. */
    private static String shownRows(VoipCallingActivity calling) {
        RecyclerView rows = calling.findViewById(R.id.rv_voip_content);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) if (rows.getChildAt(i).getGlobalVisibleRect(new Rect())) shown.append(texts(rows.getChildAt(i)));
        return shown.toString();
    }

    /** Taps a view where it is drawn, through the window's touch handling, once it lies on the screen with a size. */
    private static void tap(View view) {
        View screen = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("not on the screen at " + at[0] + "," + at[1] + " (" + view.getWidth() + "x" + view.getHeight() + ")", view.getWidth() > 0 && view.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight());
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts a user sees in view, each in brackets. */
    private static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        if (view instanceof TextView && view.isShown()) shown.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown.append(texts(((ViewGroup) view).getChildAt(i)));
        return shown.toString();
    }

    /** Signs the user of email in through the account service, as its sign-in screen does. */
    public static UserInfo signIn(Application app, String email) throws InterruptedException {
        AccountService account = ServiceLocator.INSTANCE.get(AccountService.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> account.getEmailCode(new UserEmailToken(email), e -> Unit.INSTANCE, c));
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> account.loginByEmail(
                new UserToken(null, "service.example", app.getPackageName(), standin.AccountService.mailedCode(email), email), e -> Unit.INSTANCE, c));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
