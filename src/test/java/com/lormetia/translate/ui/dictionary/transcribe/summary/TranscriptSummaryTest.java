/*
 * Checks that a transcript's summary is fetched once and then served from storage. The test runs
 * with a plain Application, so it starts StandInServer and initialises the app holder,
 * TranscribeManager and DictRequestHelper itself before asking. summarize makes a new
 * SummaryViewModel for each request and polls its result LiveData. The second request, three days
 * later, must return the first summary and title unchanged.
 */
package com.lormetia.translate.ui.dictionary.transcribe.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lormetia.translate.app.AppState;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Transcription summary (J07): a transcript's AI summary comes from the server (the stand-in) and is stored; the
 * same transcript later shows it without asking again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranscriptSummaryTest {

    @Test
    public void summaryIsFetchedOnceThenServedFromHistory() throws Exception {
        standin.StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppState.AppHolder.getInstance().init(app);
        // initialize is a suspend function, so runBlocking calls it from Java and waits for it to
        // finish.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> TranscribeManager.INSTANCE.initialize(app, cont));
        DictRequestHelper.INSTANCE.init(app);

        String transcript = "We talked about the release. Please ship it on Friday.";
        // One day in milliseconds is 24 × 3600 × 1000 = 86,400,000, so the second request's date
        // is 259,200,000 ms after the first.
        long day = 24 * 3600 * 1000L;
        SummaryViewModel.SummaryState.Success first = summarize(transcript, 1_700_000_000_000L);
        assertEquals("We talked about the release.", first.getSummary());
        // The title must end with the summary's first sentence without its full stop; on failure
        // the message shows the title.
        assertTrue(first.getTitle(), first.getTitle().endsWith(" We talked about the release"));

        // asked again, the server would title it with the later date: the stored summary keeps the first
        SummaryViewModel.SummaryState.Success again = summarize(transcript, 1_700_000_000_000L + 3 * day);
        assertEquals(first.getSummary(), again.getSummary());
        assertEquals(first.getTitle(), again.getTitle());
    }

    private static SummaryViewModel.SummaryState.Success summarize(String transcript, long date) throws InterruptedException {
        // A fresh view model each time, so a repeated result cannot come from the previous model's
        // memory.
        SummaryViewModel model = new SummaryViewModel();
        // Both requests pass the same transcript and the ids rec-1 and task-1; only the date
        // differs.
        model.generateSummary(3, "en", transcript, 0, "rec-1", "task-1", date, null, null, null, false);
        // Polls up to 1000 times, idling the main looper and sleeping 25 ms, until a result is
        // set.
        for (int i = 0; i < 1000 && model.getResult().getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // Any state other than Success fails here, with the state's string as the message.
        assertTrue(String.valueOf(model.getResult().getValue()), model.getResult().getValue() instanceof SummaryViewModel.SummaryState.Success);
        return (SummaryViewModel.SummaryState.Success) model.getResult().getValue();
    }
}
