package com.lormetia.translate.ui.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.paging.PagingSource;

import com.lormetia.translate.app.AppState;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.lormetia.translate.ui.grammar.bean.OrderRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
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
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Human translation orders (J14): an order goes to the order host and its number comes back; a failed one frees the button; the list pages stop at the server's page count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HumanOrderSubmitTest {
    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            bodies.add(path + " " + body);
            String reply;
            int status = 200;
            if (path.endsWith("human/order/submit")) {
                if (bodies.size() > 1) status = 500;
                reply = "{\"code\":1000,\"data\":\"ORD-7\",\"message\":\"ok\"}";
            } else {
                reply = "{\"code\":1000,\"message\":\"ok\",\"data\":{\"pages\":2,\"records\":[]}}";
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppState.AppHolder.getInstance().init(app);
        DictRequestHelper.INSTANCE.init(app);
        // the order ("cat") service of the app, built by its own factory on the local server's base URL
        Field cat = DictRequestHelper.class.getDeclaredField("apiServiceCat");
        cat.setAccessible(true);
        cat.set(null, DictRequestHelper.INSTANCE.createApiService("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void submittedOrderGivesItsNumberAndFailureReenablesSubmit() throws Exception {
        HumanViewModel model = new HumanViewModel(RuntimeEnvironment.getApplication());
        model.submitOrder("Hello", "en", "de", "me@example.com", "uid-1");
        waitFor(() -> model.getSubmitState().getValue() instanceof HumanViewModel.SubmitState.Submitted);
        assertEquals("ORD-7", ((HumanViewModel.SubmitState.Submitted) model.getSubmitState().getValue()).getMessage());
        assertFalse(model.getSubmitEnabled().getValue());
        String sent = bodies.get(0);
        assertTrue(sent, sent.contains("\"sourceText\":\"Hello\"") && sent.contains("\"targetLang\":\"de\"")
                && sent.contains("\"userToken\":\"uid-1\"") && sent.contains("\"email\":\"me@example.com\""));

        model.submitOrder("Hello", "en", "de", "me@example.com", "uid-1");
        waitFor(() -> model.getSubmitState().getValue() == HumanViewModel.SubmitState.Error.INSTANCE);
        assertTrue(model.getSubmitEnabled().getValue());
    }

    @Test
    public void orderListStopsAtLastPage() throws Exception {
        OrderListSource source = new OrderListSource(new HumanRepository(), "uid-1");
        PagingSource.LoadResult.Page<?, ?> first = (PagingSource.LoadResult.Page<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> source.load(new PagingSource.LoadParams.Refresh<>(null, 8, false), cont));
        assertEquals(2, first.getNextKey());
        PagingSource.LoadResult.Page<?, ?> last = (PagingSource.LoadResult.Page<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> source.load(new PagingSource.LoadParams.Append<>(2, 5, false), cont));
        assertNull(last.getNextKey());
        assertTrue(bodies.get(1), bodies.get(1).contains("\"startPage\":2") && bodies.get(1).contains("\"userId\":\"uid-1\""));
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
