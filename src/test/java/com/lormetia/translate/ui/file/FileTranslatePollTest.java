package com.lormetia.translate.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lormetia.account.AccountInitializer;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.app.AppState;
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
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
import unnamed.AccountService;
import unnamed.ServiceLocator;

/** Document translation (J15): a signed-in user's uploaded document is polled on the server, and its row then holds the result's address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTranslatePollTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void translatingDocumentIsPolledUntilDone() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI() + " uid=" + exchange.getRequestHeaders().getFirst("X-Uid")
                    + " token=" + exchange.getRequestHeaders().getFirst("X-Token"));
            String row = "\"status\":4,\"schedule\":1.0,\"targetDownloadUrl\":\"http://127.0.0.1/out.pdf\"";
            byte[] out = ("{\"code\":1000,\"message\":\"ok\",\"result\":[{\"jobNumber\":\"J1\"," + row + "}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        AppState.AppHolder.getInstance().init(app);
        HiSPUtil.INSTANCE.init(app);
        HiSPUtil.INSTANCE.putString("account_user_info",
                "{\"uid\":42,\"name\":\"A\",\"provider\":\"email\",\"aid\":\"a\",\"token\":\"tok\"}");
        new AccountInitializer().create(app);
        ServiceLocator.INSTANCE.get(AccountService.class).refreshState(true);
        DictRequestHelper.INSTANCE.init(app);
        Field api = DictRequestHelper.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(null, DictRequestHelper.INSTANCE.createApiService("http://127.0.0.1:" + server.getAddress().getPort() + "/"));

        FileTranslateViewModel model = new FileTranslateViewModel(app);
        FileTranslateHistory row = new FileTranslateHistory();
        row.setFileName("report.pdf");
        row.setFileType("pdf");
        row.setJobNumber("J1");
        row.setSourceFileUrl("/data/report.pdf");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> model.insertDbItem(row, cont));
        model.resumeTranslationCheck();

        FileTranslateHistory[] saved = new FileTranslateHistory[1];
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            saved[0] = (FileTranslateHistory) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> model.getHistoryByIdAndJob(null, "J1", cont));
            if (saved[0] != null && Integer.valueOf(4).equals(saved[0].getStatus())) break;
            Thread.sleep(25);
        }
        assertEquals(Integer.valueOf(4), saved[0].getStatus());
        assertEquals("http://127.0.0.1/out.pdf", saved[0].getTargetDownloadUrl());
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).contains("enhance/document/translate/list") && asked.get(0).contains("jobNumber=J1")
                && asked.get(0).contains("uid=42") && asked.get(0).contains("token=tok"));
    }
}
