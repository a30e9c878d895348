package com.lormetia.translate.ui.dictionary.transcribe;

import static com.lormetia.account.MailLoginTest.firstEditText;
import static com.lormetia.account.MailLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.lormetia.account.MailLoginActivity;
import com.lormetia.translate.R;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory;
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager;
import com.lormetia.translate.ui.dictionary.transcribe.history.history.TranscribeHistoryActivity;
import com.lormetia.translate.ui.dictionary.transcribe.securityPolicy.SecurityPolicyActivity;
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTitleManager;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translate.voip.call.VoipCallTranslateTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountService;
import unnamed.MailLoginBinding;
import unnamed.ServiceLocator;
import unnamed.TodoHistoryDao;

/**
 * Audio-file import (J07): the import sheet's language label follows the picker; the transcribe tab's import asks a new
 * user to sign in, then takes an audio file, uploads it and lists it as a record of the file's length whose transcript
 * the stand-in made from the file's sound, and whose page plays the file, and a to-do ticked on a record is sent once;
 * an audio file shared from another app opens the tab's import sheet, which imports that file.
 */
@RunWith(RobolectricTestRunner.class)
public class TranscribeImportTest {

    @After
    public void signOut() {
        ServiceLocator.INSTANCE.get(AccountService.class).clearLogin();
        FirebaseAuth.getInstance().signOut();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Intent next(Application app) throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** A WAV file of speech: "hello world", as VoiceTranslateTest's microphone hears it (imported as Hindi, told by its length). */
    private static File recording(Application app) throws Exception {
        File file = new File(app.getCacheDir(), "meeting.wav");
        Files.copy(VoiceTranslateTest.class.getResourceAsStream("hello_world.wav"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    @Test
    public void importedAudioFileIsTranscribed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File recording = recording(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_live_click).performClick();
        main.findViewById(R.id.iv_import_audio_file).performClick();
        DialogFragment sheet = importSheet(main);
        // the language heard, picked: the sheet's label names it when the picker returns
        sheet.getDialog().findViewById(R.id.click_source).performClick();
        VoiceTranslateTest.pickLanguage(main, "French");
        assertEquals("French", ((TextView) sheet.getDialog().findViewById(R.id.tv_audio_language)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        sheet.getDialog().findViewById(R.id.tv_import).performClick();

        // not signed in: the sign-in offer, then the e-mail sign-in with the mailed code
        SecurityPolicyActivity offer = Robolectric.buildActivity(SecurityPolicyActivity.class, next(app)).setup().get();
        offer.findViewById(R.id.confirm_button).performClick();
        MailLoginActivity login = Robolectric.buildActivity(MailLoginActivity.class, next(app)).setup().get();
        MailLoginBinding form = MailLoginBinding.bind(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        form.edtMail.setText("listener@example.org");
        form.ivPrivacyCheck.performClick();
        form.btnContinue.performClick();
        waitFor(() -> {
            Dialog notice = ShadowDialog.getLatestDialog();
            if (notice != null && notice.isShowing() && notice.findViewById(R.id.mbtnOk) != null) notice.findViewById(R.id.mbtnOk).performClick();
            return form.verificationCodeView.getVisibility() == View.VISIBLE;
        });
        firstEditText(form.verificationCodeView).setText(standin.AccountService.mailedCode("listener@example.org"));
        form.btnContinue.performClick();
        waitFor(() -> form.edtName.getVisibility() == View.VISIBLE);
        form.edtName.setText("Listener");
        form.btnContinue.performClick();
        waitFor(login::isFinishing);

        // signed in: the import, its translation on, picks the recording
        sheet.getDialog().findViewById(R.id.translate_switch).performClick();
        sheet.getDialog().findViewById(R.id.tv_import).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        main.getActivityResultRegistry().dispatchResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recording)));
        TranscribeHistoryActivity record = openImportedRecord(main, app);
        // as a recording's, the record shows what was heard above its translation
        TextView heard = find(record.getWindow().getDecorView(), "0.7 seconds of speech.");
        assertTrue(heard.isShown());
        assertEquals("0.7 seconds of speech. ", heard.getText().toString());
        assertTrue(find(record.getWindow().getDecorView(), "[en] 0.7 seconds of speech.").isShown());

        // a to-do ticked on a record is sent once: sent, it is marked done and not sent again
        ToDoHistory todo = new ToDoHistory();
        todo.setUid(ServiceLocator.INSTANCE.get(AccountService.class).getUserInfo().getUid());
        todo.setParentId("p1");
        todo.setServerId(90001L);
        todo.setUploadStatus(1);
        TodoHistoryDao todos = TranscribeManager.INSTANCE.getToDoHistoryDao();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> todos.insert(todo, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> UploadTitleManager.getInstance().requestUploadTodoStatus(true, cont));
        List<ToDoHistory> kept = (List<ToDoHistory>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> todos.getByUid(todo.getUid(), cont));
        assertEquals(Integer.valueOf(3), kept.stream().filter(row -> Long.valueOf(90001L).equals(row.getServerId())).findFirst().get().getUploadStatus());
    }

    @Test
    public void sheetClosesWhileItsTargetLanguageRowFolds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_live_click).performClick();
        main.findViewById(R.id.iv_import_audio_file).performClick();
        DialogFragment sheet = importSheet(main);
        View translate = sheet.getDialog().findViewById(R.id.translate_switch);
        translate.performClick(); // translation on: the target-language row unfolds
        VoiceTranslateTest.idle(600);
        translate.performClick(); // off again: the row folds, and the user closes the sheet meanwhile
        sheet.getDialog().findViewById(R.id.imgClose).performClick();
        VoiceTranslateTest.idle(600);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager().findFragmentByTag("ImportAudioSheetFragment"));
    }

    @Test
    public void sharedAudioFileIsImportedFromTheSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File recording = recording(app);
        VoipCallTranslateTest.signIn(app, "sharer@example.org");
        // another app shares the recording: the system hands it to the launcher, which hands it on to the main screen
        Intent share = new Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(recording))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ResolveInfo sharedTo = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(com.cylerex.translate.MainActivity.class.getName(), sharedTo.activityInfo.name);
        Robolectric.buildActivity(com.cylerex.translate.MainActivity.class, share.setClassName(app, sharedTo.activityInfo.name)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(app)).setup().get();
        DialogFragment sheet = importSheet(main);
        shadowOf(app).clearNextStartedActivities();
        sheet.getDialog().findViewById(R.id.tv_import).performClick();
        assertNull(shadowOf(main).peekNextStartedActivityForResult()); // no picker: the shared file is imported
        openImportedRecord(main, app);
    }

    /** The transcribe tab's import sheet, once shown. */
    private static DialogFragment importSheet(MainActivity main) throws InterruptedException {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null
                && main.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager().findFragmentByTag("ImportAudioSheetFragment") != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("f1");
        return (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("ImportAudioSheetFragment");
    }

    /** The recording's row on the tab's history, once transcribed, and its record, opened: both show the file's 1.27 seconds, and its play button plays the file (1272 ms), its time counting on. */
    private static TranscribeHistoryActivity openImportedRecord(MainActivity main, Application app) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.transcribe_tab_layout)).getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.history_list) != null && find(main.findViewById(R.id.history_list), "0.7 seconds of speech.") != null);
        RecyclerView history = main.findViewById(R.id.history_list);
        for (int i = 0; i < history.getChildCount(); i++) {
            if (find(history.getChildAt(i), "0.7 seconds of speech.") == null) continue;
            assertEquals("00:01", ((TextView) history.getChildAt(i).findViewById(R.id.tv_duration)).getText().toString());
            history.getChildAt(i).findViewById(R.id.root_layout).performClick();
        }
        Intent open = next(app);
        assertEquals(TranscribeHistoryActivity.class.getName(), open.getComponent().getClassName());
        TranscribeHistoryActivity record = Robolectric.buildActivity(TranscribeHistoryActivity.class, open).setup().get();
        waitFor(() -> find(record.getWindow().getDecorView(), "0.7 seconds of speech.") != null);
        assertEquals("00:01", record.binding.tvDuration.getText().toString());
        waitFor(() -> record.transcribeHistoryViewModel.getAudioFile() != null);
        record.binding.ivPlayTop.performClick();
        waitFor(() -> record.transcribeHistoryViewModel.getMediaPlayer().isPlaying());
        assertEquals(1272, record.transcribeHistoryViewModel.getMediaPlayer().getDuration());
        // as it plays, the time under the wave bar counts on from its start
        assertEquals("00:00", record.binding.tvTopCurTime.getText().toString());
        waitFor(() -> "00:01".equals(record.binding.tvTopCurTime.getText().toString()));
        return record;
    }
}
