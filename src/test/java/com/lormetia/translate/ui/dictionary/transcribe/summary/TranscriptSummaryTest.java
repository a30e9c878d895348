package com.lormetia.translate.ui.dictionary.transcribe.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lormetia.translate.app.AppState;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Transcription summary (J07): a transcript's AI summary comes from the server and is stored; the same transcript later shows it without asking again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranscriptSummaryTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void summaryIsFetchedOnceThenServedFromHistory() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = "{\"code\":1000,\"message\":\"ok\",\"result\":{\"text\":\"Ship on Friday.\",\"title\":\"Weekly sync\",\"gpt_flag\":true,\"actions\":[]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppState.AppHolder.getInstance().init(app);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> TranscribeManager.INSTANCE.initialize(app, cont));
        DictRequestHelper.INSTANCE.init(app);
        Field api = DictRequestHelper.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(null, DictRequestHelper.INSTANCE.createApiService("http://127.0.0.1:" + server.getAddress().getPort() + "/"));

        String transcript = "We talked about the release. It ships on Friday.";
        SummaryViewModel.SummaryState.Success first = summarize(transcript);
        assertEquals("Ship on Friday.", first.getSummary());
        assertTrue(first.getTitle(), first.getTitle().endsWith(" Weekly sync"));
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("/enhance/transcribe/summary ")
                && asked.get(0).contains("\"to\":\"en\"") && asked.get(0).contains("\"parent_id\":\"rec-1\"")
                && asked.get(0).contains("\"text\":\"" + transcript + "\""));

        SummaryViewModel.SummaryState.Success again = summarize(transcript);
        assertEquals("Ship on Friday.", again.getSummary());
        assertEquals(1, asked.size());
    }

    private static SummaryViewModel.SummaryState.Success summarize(String transcript) throws InterruptedException {
        SummaryViewModel model = new SummaryViewModel();
        model.generateSummary(3, "en", transcript, 0, "rec-1", "task-1", System.currentTimeMillis(), null, null, null, false);
        for (int i = 0; i < 200 && model.getResult().getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(String.valueOf(model.getResult().getValue()), model.getResult().getValue() instanceof SummaryViewModel.SummaryState.Success);
        return (SummaryViewModel.SummaryState.Success) model.getResult().getValue();
    }
}
