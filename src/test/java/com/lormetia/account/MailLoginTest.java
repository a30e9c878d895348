package com.lormetia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.lormetia.subscription.manager.SubscriptionManager;
import com.lormetia.translatf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AccountService;
import unnamed.MailLoginBinding;
import unnamed.OpenApiClient;
import unnamed.ServiceLocator;

/**
 * E-mail sign-in (J25) against the stand-in account service: the notice links the privacy screen, the code is mailed
 * after the privacy notice is agreed, a wrong code is refused with its error line, the mailed one signs in a new account
 * that is then named, log out ends the session, and Google's sign-in screen signs in the account given to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MailLoginTest {

    @After
    public void signOut() {
        ServiceLocator.INSTANCE.get(AccountService.class).clearLogin();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void mailedCodeSignsInAndLogOutEndsTheSession() throws Exception {
        String email = "traveller@example.org";
        MailLoginActivity activity = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
        MailLoginBinding binding = MailLoginBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        binding.edtMail.setText(email);
        // the notice's link opens the privacy screen
        Spanned privacy = (Spanned) binding.tvPrivacy.getText();
        ClickableSpan[] links = privacy.getSpans(0, privacy.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(binding.tvPrivacy);
        assertEquals("com.lormetia.translate.ui.privacy.PrivacyActivity", shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        binding.ivPrivacyCheck.performClick();
        binding.btnContinue.performClick();
        // the privacy notice (the app's start may show it as well) is agreed to, then the code is mailed
        waitFor(() -> {
            Dialog notice = ShadowDialog.getLatestDialog();
            if (notice != null && notice.isShowing() && notice.findViewById(R.id.mbtnOk) != null) notice.findViewById(R.id.mbtnOk).performClick();
            return binding.verificationCodeView.getVisibility() == View.VISIBLE;
        });
        assertTrue(binding.tvEnterDesc.getText().toString().contains(email));
        // the account client's form goes URL-encoded: an address with a plus is mailed its code as written
        OpenApiClient client = OpenApiClient.getInstance();
        client.doPost(client.getBaseUrl() + "/openapi/email/code", null, Map.of("email", "traveller+one@example.org"));
        assertNotNull(standin.AccountService.mailedCode("traveller+one@example.org"));

        EditText firstBox = firstEditText(binding.verificationCodeView);
        firstBox.setText("000000".equals(standin.AccountService.mailedCode(email)) ? "111111" : "000000");
        binding.btnContinue.performClick();
        waitFor(() -> binding.tvCodeError.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.please_enter_code), binding.tvCodeError.getText().toString());
        assertFalse(SubscriptionManager.INSTANCE.isLoggedIn());

        binding.verificationCodeView.clearCode();
        firstBox.setText(standin.AccountService.mailedCode(email));
        binding.btnContinue.performClick();
        waitFor(() -> binding.edtName.getVisibility() == View.VISIBLE);
        binding.edtName.setText("Traveller");
        binding.btnContinue.performClick();
        waitFor(activity::isFinishing);
        assertTrue(SubscriptionManager.INSTANCE.isLoggedIn());
        UserInfo user = ServiceLocator.INSTANCE.get(AccountService.class).getUserInfo();
        assertEquals("Traveller", user.getName());
        assertEquals(email, user.getEmail());

        new AccountViewModel(RuntimeEnvironment.getApplication()).logout(null, false);
        waitFor(() -> !SubscriptionManager.INSTANCE.isLoggedIn());
        // the stored session is gone too: reading the account again finds nobody
        AccountService account = ServiceLocator.INSTANCE.get(AccountService.class);
        account.refreshState(true);
        assertNull(account.getUserInfo());

        // signing in with Google: its sign-in screen signs in the account given, which the account service then signs in
        MailLoginActivity again = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
        again.findViewById(R.id.ll_google_layout).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadowOf(again).getNextStartedActivityForResult();
        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) kickoff.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("walker@example.org");
        form.getChildAt(1).performClick();
        again.getActivityResultRegistry().dispatchResult(signIn.requestCode, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
        waitFor(again::isFinishing);
        assertEquals("walker@example.org", account.getUserInfo().getEmail());
        assertEquals("google.com", account.getUserInfo().getProvider());
    }

    public static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
