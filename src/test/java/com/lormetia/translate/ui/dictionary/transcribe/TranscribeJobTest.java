package com.lormetia.translate.ui.dictionary.transcribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.lib.base.utils.HtSpImpl;
import com.lormetia.lib.base.eventBus.TranscribeSetEvent;
import com.lormetia.translate.R;
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity;
import com.lormetia.translate.ui.dictionary.transcribe.ai.AiAskActivity;
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager;
import com.lormetia.translate.ui.dictionary.transcribe.history.history.ExportActivity;
import com.lormetia.translate.ui.dictionary.transcribe.history.history.SummaryFragment;
import com.lormetia.translate.ui.dictionary.transcribe.history.history.TranscribeHistoryActivity;
import com.lormetia.translate.ui.dictionary.transcribe.permission.TranscribePermissionFragment;
import com.lormetia.translate.ui.dictionary.transcribe.service.TranscribeService;
import com.lormetia.translate.ui.dictionary.transcribe.summary.SummaryViewModel;
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTranscribeDataManager;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translate.ui.views.audioWave.AudioWaveSeekBar;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import unnamed.FragmentSummaryBinding;

/**
 * Transcription of a recording (J07), from the transcribe tab's start button with speech fed to the microphone:
 * the lines the recognition stand-in hears and the running time show while recording, the transcription service's
 * notification says it records and its floating card (opened from the screen's title) shows the lines as they come;
 * stopping stores the record once, dated today; left with Home, a second recording from the launcher's "transcribe"
 * shortcut, on new speech, is a record of its own with only its own lines and length, the first unchanged; the tab's
 * history lists and opens with its transcript and the stand-in's summary; the AI ask answers a question about it
 * and the export writes it to a text file.
 */
@RunWith(RobolectricTestRunner.class)
public class TranscribeJobTest {

    private static final String HEARD = "hello world";
    private static final String TRANSLATED = "hola Mundo";
    private static final String HEARD2 = "see you tomorrow";
    private static final String TRANSLATED2 = "Te ves mañana";

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View summaryPage(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SummaryFragment) return fragment.getView();
        }
        return null;
    }

    /** The transcription service's floating card, a window of its own, while it shows text. */
    private static TextView card(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root instanceof TextView && root.getContext() instanceof TranscribeService
                    && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        }
        return null;
    }

    /** What the transcription service's notification says. */
    public static String notified(Application app) {
        Notification notification = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(102411);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The wave bar's marks as it draws them: each one's left edge, height and colour. */
    private static List<double[]> marks(View bar) {
        List<double[]> marks = new ArrayList<>();
        bar.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                marks.add(new double[] {rect.left, rect.height(), paint.getColor()});
            }
        });
        return marks;
    }

    /** The title tapped before the overlay is allowed: the transcription permission page asks for it, and once allowed the card shows. */
    @Test
    public void titleWithoutOverlayAsksForItThenShowsTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(false);
        VoiceTranslateTest.feedMicrophone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_live_click).performClick();
        waitFor(() -> main.findViewById(R.id.transcribe_start) != null);
        main.findViewById(R.id.transcribe_start).performClick();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Activity recording = Robolectric.buildActivity(TranscribeActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        recording.findViewById(R.id.tv_title).performClick();
        waitFor(() -> Shadows.shadowOf(recording).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(recording).getNextStartedActivityForResult();
        assertEquals(8, asked.intent.getIntExtra("key_from", 0));
        ActivityController<PermissionsActivity> sheet = Robolectric.buildActivity(PermissionsActivity.class, asked.intent).setup();
        ShadowLooper.idleMainLooper();
        Fragment page = sheet.get().getSupportFragmentManager().findFragmentById(R.id.sheet_container);
        assertTrue(String.valueOf(page), page instanceof TranscribePermissionFragment);
        page.requireView().findViewById(R.id.btn_permission).performClick();
        waitFor(() -> Shadows.shadowOf(sheet.get()).peekNextStartedActivityForResult() != null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(sheet.get()).getNextStartedActivityForResult().intent.getAction());
        // allowed in the system setting; back on the page, it closes and the screen opens the card
        ShadowSettings.setCanDrawOverlays(true);
        sheet.pause().resume();
        waitFor(() -> sheet.get().isFinishing());
        assertTrue(sheet.get().isFinishing());
        Shadows.shadowOf(recording).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // (the screen's default spoken language is not English, so the card shows the stand-in's description of the speech)
        VoiceTranslateTest.idleUntil(() -> card("") != null, 20000);
        assertNotNull("the card shows once the overlay is allowed", card(""));
    }

    /** The tools sheet's translate switch, turned off, is still off after the app starts again. */
    @Test
    public void translateSwitchOffIsKeptAfterARestart() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putBooleanSuspend("SP_KEY_NEED_TRANSLATE", false, cont));
        HtSpImpl restarted = new HtSpImpl("default"); // the next start's preferences, read from disk
        restarted.init(RuntimeEnvironment.getApplication());
        VoiceTranslateTest.idleUntil(() -> !restarted.getBoolean("SP_KEY_NEED_TRANSLATE", true), 3000);
        assertFalse(restarted.getBoolean("SP_KEY_NEED_TRANSLATE", true));
    }

    /** A download link put to null is gone at once: read straight after, it gives the default. */
    @Test
    public void downloadLinkPutToNullIsGone() throws Exception {
        HtSpImpl prefs = new HtSpImpl("default");
        prefs.init(RuntimeEnvironment.getApplication());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> prefs.encodeStringSuspend("download_url_key_p2", "http://files/p2.txt", cont));
        prefs.edit().putString("download_url_key_p2", null);
        assertEquals("none", prefs.getString("download_url_key_p2", "none"));
    }

    /** Cleared settings are gone at once: read straight after the clear, they give the default. */
    @Test
    public void clearedSettingIsGone() throws Exception {
        HtSpImpl prefs = new HtSpImpl("transcribe_notes");
        prefs.init(RuntimeEnvironment.getApplication());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> prefs.encodeStringSuspend("download_url_key_p3", "http://files/p3.txt", cont));
        prefs.edit().clear();
        assertEquals("none", prefs.getString("download_url_key_p3", "none"));
    }

    /** A download link stored before the start is found by contains() after it. */
    @Test
    public void storedDownloadLinkIsFoundAfterARestart() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putStringSuspend("download_url_key_p1", "http://files/p1.txt", cont));
        HtSpImpl restarted = new HtSpImpl("default"); // the next start's preferences, read from disk
        restarted.init(RuntimeEnvironment.getApplication());
        assertTrue(restarted.contains("download_url_key_p1"));
    }

    /** The export sheet shares the text though it is closed, as the system does with a finished screen, right after the tap. */
    @Test
    public void exportSharesTheTextThoughTheSheetClosesAtOnce() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExportActivity.Companion.start(host, "notes", "[{\"parentId\":\"p1\",\"sourceText\":\"" + HEARD + "\",\"role\":0}]", "p1");
        ActivityController<ExportActivity> sheet = Robolectric.buildActivity(ExportActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        sheet.get().findViewById(R.id.share_btn).performClick();
        if (sheet.get().isFinishing()) sheet.pause().stop().destroy();
        Intent[] shared = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = Shadows.shadowOf(sheet.get()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) shared[0] = next.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            return shared[0] != null;
        });
        assertNotNull("the text is shared", shared[0]);
        assertTrue(shared[0].getStringExtra(Intent.EXTRA_TEXT).contains(HEARD));
    }

    /** A record's summary still being made: another record's failed summary leaves its page waiting, not failed. */
    @Test
    public void anotherRecordsFailedSummaryLeavesAPendingPageWaiting() throws Exception {
        UploadTranscribeDataManager summaries = UploadTranscribeDataManager.getInstance();
        summaries.generateSummary(1, "en", "", 0, "other", "", 0L, null, null, null); // the stand-in makes none of no text
        waitFor(() -> summaries.getSummaryResultLiveData().getValue() == SummaryViewModel.SummaryState.Failed.INSTANCE);
        summaries.getSummaryRequestMap().put("p1", 1); // p1's own, still being made
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SummaryFragment page = SummaryFragment.newInstance("p1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TranscribeSetEvent refresh = new TranscribeSetEvent();
        refresh.setOperateType(TranscribeSetEvent.TRANSCRIBE_EVENT_UPDATE_SUMMARY);
        EventBus.getDefault().post(refresh);
        ShadowLooper.idleMainLooper();
        summaries.getSummaryRequestMap().remove("p1");
        assertEquals(0, FragmentSummaryBinding.bind(page.requireView()).errorContainer.getChildCount());
    }

    @Test
    public void recordingIsTranscribedStoredSummarisedAskedAndExported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        // the microphone hears "hello world", then quiet
        VoiceTranslateTest.feedMicrophone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_live_click).performClick();
        // the tab's tools sheet: Spanish as the translation's language, English as the spoken one
        main.findViewById(R.id.title_layout).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment tools = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TranscribeSetFragment");
        tools.requireView().findViewById(R.id.tv_target_language).performClick();
        VoiceTranslateTest.pickLanguage(main, "Spanish");
        tools.requireView().findViewById(R.id.tv_source_language).performClick();
        VoiceTranslateTest.pickLanguage(main, "English");
        tools.requireView().findViewById(R.id.iv_tools_close).performClick();
        waitFor(() -> main.findViewById(R.id.transcribe_start) != null);
        main.findViewById(R.id.transcribe_start).performClick();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<TranscribeActivity> firstScreen = Robolectric.buildActivity(TranscribeActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
        Activity recording = firstScreen.get();
        // its languages, by name
        waitFor(() -> ((TextView) recording.findViewById(R.id.tv_source_language)).length() > 0);
        assertEquals("English", ((TextView) recording.findViewById(R.id.tv_source_language)).getText().toString());
        assertEquals("Spanish", ((TextView) recording.findViewById(R.id.tv_target_language)).getText().toString());
        // the floating card, opened from the title, which reads the screen's name
        assertEquals(app.getString(R.string.main_tab_transcribe), ((TextView) recording.findViewById(R.id.tv_title)).getText().toString());
        recording.findViewById(R.id.tv_title).performClick();
        // the line and its translation, by Apertium
        waitFor(() -> find(screen(recording), HEARD) != null && find(screen(recording), TRANSLATED) != null);
        assertNotNull(find(screen(recording), TRANSLATED));
        // the card shows the line as it comes, and the notification says the service records
        waitFor(() -> card(HEARD) != null && card(TRANSLATED) != null);
        assertNotNull("the card shows the screen's line", card(TRANSLATED));
        assertEquals(app.getString(R.string.recording_now), notified(app));
        // the recording lasts on for six seconds, quiet after the speech (Robolectric's clock moves only when told), its time running on the screen
        VoiceTranslateTest.idle(6000);
        String running = ((TextView) recording.findViewById(R.id.tv_recording_time)).getText().toString();
        assertNotEquals("", running);

        recording.findViewById(R.id.iv_stop_transcribe).performClick();
        recording.findViewById(R.id.iv_stop_transcribe).performClick(); // tapped again before the first tap's save ends
        assertEquals(app.getString(R.string.transcribing_paused), notified(app));
        waitFor(() -> Shadows.shadowOf(app).getNextStoppedService() != null); // stored, the service stopped
        String stored = TranscribeViewModel.Companion.getCurrentConverseHistory().getParentId();
        VoiceTranslateTest.idle(1000);
        assertEquals("the second tap stores nothing more", 1, ((List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TranscribeManager.INSTANCE.getConverseHistoryDao().getHistoriesByParentId(stored, cont))).size());
        firstScreen.pause().stop(); // left with Home, not closed
        // the second recording, from the launcher's "transcribe" shortcut, on new speech: a new screen with only its own line
        VoiceTranslateTest.feedMicrophone("see_you_tomorrow.wav", () -> true, (at, said) -> at);
        MainActivity shortcut = Robolectric.buildActivity(MainActivity.class, new Intent("com.cylerex.translate.transcribe")).setup().get();
        waitFor(() -> Shadows.shadowOf(shortcut).peekNextStartedActivity() != null);
        ActivityController<TranscribeActivity> secondScreen = Robolectric.buildActivity(TranscribeActivity.class, Shadows.shadowOf(shortcut).getNextStartedActivity()).setup();
        Activity again = secondScreen.get();
        waitFor(() -> find(screen(again), HEARD2) != null && find(screen(again), TRANSLATED2) != null);
        assertNotNull(find(screen(again), TRANSLATED2));
        assertNull("a new screen shows only its own lines", find(screen(again), HEARD));
        VoiceTranslateTest.idle(3000);
        String running2 = ((TextView) again.findViewById(R.id.tv_recording_time)).getText().toString();
        again.findViewById(R.id.iv_stop_transcribe).performClick();
        waitFor(() -> Shadows.shadowOf(app).getNextStoppedService() != null);
        again.findViewById(R.id.iv_close).performClick();
        secondScreen.pause().stop().destroy();
        ((TabLayout) main.findViewById(R.id.transcribe_tab_layout)).getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.history_list) != null);
        RecyclerView history = main.findViewById(R.id.history_list);
        waitFor(() -> find(history, TRANSLATED2) != null); // a record's row shows its translation, the newest first
        String length = null, length2 = null;
        int records = 0;
        for (int i = 0; i < history.getAdapter().getItemCount(); i++) {
            history.scrollToPosition(i); // the list shows one row at a time here
            VoiceTranslateTest.idle(100);
            View row = history.getLayoutManager().findViewByPosition(i);
            if (find(row, TRANSLATED2) != null) {
                assertNull("the second record holds only its own lines", find(row, TRANSLATED));
                length2 = ((TextView) row.findViewById(R.id.tv_duration)).getText().toString();
                continue;
            }
            if (find(row, TRANSLATED) == null) continue;
            records++;
            length = ((TextView) row.findViewById(R.id.tv_duration)).getText().toString();
            String when = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
            assertTrue(when, when.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
            row.findViewById(R.id.root_layout).performClick();
        }
        assertEquals("the recording is stored once", 1, records);
        assertNotEquals("00:00", length);
        assertEquals(running, length);
        assertEquals("the second record's own length", running2, length2);
        assertTrue("the second's own length, shorter than the first's", length2.compareTo(length) < 0);
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TranscribeHistoryActivity.class.getName(), open.getComponent().getClassName());
        TranscribeHistoryActivity record = Robolectric.buildActivity(TranscribeHistoryActivity.class, open).setup().get();
        waitFor(() -> find(screen(record), HEARD) != null);
        assertEquals(length, record.binding.tvDuration.getText().toString());
        // the wave bar: the whole record's sound over it, the speech at its start on its left, its quiet end at its right;
        // played until its time counts 00:02, the part played is marked, the speech among it, the rest not
        AudioWaveSeekBar wave = record.binding.audioWaveSeekBar;
        waitFor(() -> marks(wave).size() > 1);
        record.binding.ivPlayTop.performClick();
        VoiceTranslateTest.idleUntil(() -> "00:02".equals(record.binding.tvTopCurTime.getText().toString()), 10000);
        record.binding.ivPlayTop.performClick();
        List<double[]> marks = marks(wave);
        double[] first = marks.get(0), last = marks.get(marks.size() - 1);
        assertTrue("the marks span the bar", first[0] == 0 && last[0] > wave.getWidth() * 0.9);
        int played = 0, loud = -1;
        while (played < marks.size() && marks.get(played)[2] == first[2]) played++;
        for (int i = 0; i < marks.size(); i++) {
            if (marks.get(i)[1] > wave.getHeight() / 2) loud = i;
            assertEquals("the played part, then the rest", i < played ? first[2] : last[2], marks.get(i)[2], 0);
        }
        assertTrue("the speech is on the bar, played by 00:02", loud >= 0 && loud < played);
        assertTrue("the end is not played", played < marks.size());

        ((TabLayout) record.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> summaryPage(record) != null && find(summaryPage(record), TRANSLATED) != null);
        assertNotNull(find(summaryPage(record), TRANSLATED));

        record.binding.llAskAiContainer.performClick();
        Activity ask = Robolectric.buildActivity(AiAskActivity.class, Shadows.shadowOf(record).getNextStartedActivity()).setup().get();
        ((EditText) ask.findViewById(R.id.edt_input)).setText("Who said hola?");
        ask.findViewById(R.id.iv_send).performClick();
        VoiceTranslateTest.idleUntil(() -> find(ask.findViewById(R.id.rv_result), TRANSLATED) != null, 10000); // shown after its delay
        // the question, its answer and the input lie on the screen
        for (View shown : new View[] {find(ask.findViewById(R.id.rv_result), "Who said hola?"), find(ask.findViewById(R.id.rv_result), TRANSLATED), ask.findViewById(R.id.edt_input)}) {
            assertTrue(String.valueOf(shown), shown != null && shown.getGlobalVisibleRect(new Rect()));
        }

        record.binding.titleRightClick.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment operations = null;
        for (Fragment fragment : ((FragmentActivity) record).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) operations = (DialogFragment) fragment;
        }
        operations.getDialog().findViewById(R.id.tv_export).performClick();
        Activity export = Robolectric.buildActivity(ExportActivity.class, Shadows.shadowOf(record).getNextStartedActivity()).setup().get();
        export.findViewById(R.id.share_txt).performClick();
        export.findViewById(R.id.share_btn).performClick();
        waitFor(() -> Shadows.shadowOf(export).peekNextStartedActivity() != null);
        File written = new File(TransFileHelper.INSTANCE.getTransDir(), record.binding.tvTitle.getText() + ".txt");
        assertTrue(new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8).contains(HEARD));
    }
}
