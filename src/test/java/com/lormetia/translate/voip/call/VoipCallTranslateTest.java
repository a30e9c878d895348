package com.lormetia.translate.voip.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.lormetia.account.UserEmailToken;
import com.lormetia.account.UserInfo;
import com.lormetia.account.UserToken;
import com.lormetia.translatf.R;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.lormetia.translate.ui.dictionary.info.BaseResponse;
import com.lormetia.translate.ui.dictionary.info.RequestVoipResult;
import com.lormetia.translate.ui.dictionary.info.SummaryResult;
import com.lormetia.translate.ui.dictionary.info.VoipSummaryReq;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * shows the user's fed speech and the other side's answer, and after hanging up the call is listed with its sentences
 * and summarized.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipCallTranslateTest {

    @After
    public void signOut() {
        ServiceLocator.INSTANCE.get(AccountService.class).clearLogin();
    }

    @Test
    public void dialledCallShowsBothSidesAndIsListedWithItsSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UserInfo user = signIn(app, "caller@example.org");
        long[] samples = {0};
        // the microphone hears half a second of a tone, then quiet, at about the pace of a real one
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = samples[0]++ < 8000 ? (short) (Math.sin(samples[0] / 4.0) * 12000) : 0;
                    audioData[offset + i] = (byte) sample;
                    audioData[offset + i + 1] = (byte) (sample >> 8);
                }
                try { Thread.sleep(20); } catch (InterruptedException e) { return 0; }
                return size;
            }
        });

        VoipDailPadActivity dialPad = Robolectric.buildActivity(VoipDailPadActivity.class).setup().get();
        for (char digit : "15100000".toCharArray()) dialPad.onDigitAppended(String.valueOf(digit));
        ShadowLooper.idleMainLooper();
        dialPad.findViewById(R.id.btn_call).performClick();
        waitFor(() -> !dialPad.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment callType = (DialogFragment) dialPad.getSupportFragmentManager().findFragmentByTag(CallTypeDialogFragment.TAG);
        callType.requireView().findViewById(R.id.callBtn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();

        VoipCallingActivity calling = Robolectric.buildActivity(VoipCallingActivity.class, call).setup().get();
        VoipCallViewModel model = new ViewModelProvider(calling).get(VoipCallViewModel.class);
        waitFor(() -> model.getTranslateMessagesLive().getValue() != null && model.getTranslateMessagesLive().getValue().size() == 2);
        List<BindingItemState> bubbles = model.getTranslateMessagesLive().getValue();
        assertEquals(VoipHolderType.VOIP_MY, bubbles.get(0).getType());
        assertTrue(bubbles.get(0).getMyText(), bubbles.get(0).getMyText().startsWith("Sentence 1 at loudness"));
        assertEquals(VoipHolderType.VOIP_OTHER, bubbles.get(1).getType());
        assertEquals("Answer to sentence 1", bubbles.get(1).getOtherText());

        calling.findViewById(R.id.btn_end_call).performClick();
        waitFor(() -> model.getCallStateLive().getValue() instanceof CallState.Disconnected);
        Thread.sleep(300);
        BaseResponse<RequestVoipResult> list = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                DictRequestHelper.INSTANCE.getApiService().requestVoipData(String.valueOf(user.getUid()), user.getToken(), null, c));
        assertEquals(1, list.getResult().getList().size());
        assertTrue(list.getResult().getList().get(0).getTo_number(), list.getResult().getList().get(0).getTo_number().endsWith("15100000"));
        assertEquals(2, list.getResult().getList().get(0).getTranscripts().size());
        BaseResponse<SummaryResult> summary = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                DictRequestHelper.INSTANCE.getApiService().voipSummary(new VoipSummaryReq(list.getResult().getList().get(0).getTask_id(), "en", "now"), c));
        assertTrue(summary.getResult().getText(), summary.getResult().getText().contains("Answer to sentence 1"));
    }

    static UserInfo signIn(Application app, String email) throws InterruptedException {
        AccountService account = ServiceLocator.INSTANCE.get(AccountService.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> account.getEmailCode(new UserEmailToken(email), e -> Unit.INSTANCE, c));
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> account.loginByEmail(
                new UserToken(null, "service.example", app.getPackageName(), standin.AccountService.mailedCode(email), email), e -> Unit.INSTANCE, c));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
