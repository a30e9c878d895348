package com.lormetia.translate.voip.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translatf.R;
import com.lormetia.translate.app.AppState;
import com.lormetia.translate.base.bean.CallInfo;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BindingItemState;

/** AI-phone call translation (J20): the call connects to the socket the server hands out, starts, shows the other side's translated sentence and ends, with a notice, when the other side hangs up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoipCallTranslateTest {
    private HttpServer api;
    private ServerSocket ws;
    private final List<String> received = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws IOException {
        if (api != null) api.stop(0);
        if (ws != null) ws.close();
    }

    @Test
    public void otherSidesSentenceIsShownUntilHangup() throws Exception {
        ws = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread callServer = new Thread(this::serveCall);
        callServer.setDaemon(true);
        callServer.start();
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/enhance/voip/ws-url", exchange -> {
            byte[] out = ("{\"code\":1000,\"message\":\"ok\",\"result\":{\"url\":\"ws://127.0.0.1:" + ws.getLocalPort() + "/call\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        api.start();
        Application app = RuntimeEnvironment.getApplication();
        AppState.AppHolder.getInstance().init(app);
        HiSPUtil.INSTANCE.init(app);
        DictRequestHelper.INSTANCE.init(app);
        Field field = DictRequestHelper.class.getDeclaredField("apiService");
        field.setAccessible(true);
        field.set(null, DictRequestHelper.INSTANCE.createApiService("http://127.0.0.1:" + api.getAddress().getPort() + "/"));

        VoipCallViewModel model = new VoipCallViewModel();
        model.setCallInfo(new CallInfo("+4915100000", "de", null, "en", "voice-1", "", true,
                false, false, false, false, "DE", null, null));
        model.startVoip();

        waitFor(() -> model.getTranslateMessagesLive().getValue() != null && !model.getTranslateMessagesLive().getValue().isEmpty());
        BindingItemState bubble = model.getTranslateMessagesLive().getValue().get(0);
        assertEquals(VoipHolderType.VOIP_OTHER, bubble.getType());
        assertEquals("Hello, who is calling?", bubble.getOtherText());
        assertTrue(received.get(0), received.get(0).contains("\"action\":\"StartCall\"") && received.get(0).contains("+4915100000"));

        waitFor(() -> model.getCallStateLive().getValue() instanceof CallState.Disconnected);
        waitFor(() -> received.size() > 1);
        assertTrue(received.get(1), received.get(1).contains("\"action\":\"StopCall\""));
        // the user is told the call ended
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.getString(R.string.voip_state_disconnected), ShadowToast.getTextOfLatestToast());
    }

    /** A one-connection websocket peer: answers StartCall with a translated sentence, then hangs up. */
    private void serveCall() {
        try (Socket socket = ws.accept()) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String head = readHead(in);
            Matcher key = Pattern.compile("Sec-WebSocket-Key: *(\\S+)", Pattern.CASE_INSENSITIVE).matcher(head);
            key.find();
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            String start = readText(in);
            received.add(start);
            Matcher session = Pattern.compile("\"sessionId\":\"([^\"]+)\"").matcher(start);
            session.find();
            String task = session.group(1);
            sendText(out, "{\"header\":{\"type\":\"InboundAudioTextResult\",\"task_id\":\"" + task + "\"},\"payload\":"
                    + "{\"my_text\":\"Hallo, wer ruft an?\",\"other_text\":\"Hello, who is calling?\",\"is_final\":true,\"timestamp\":1700000000000,\"sentence_id\":\"1\"}}");
            Thread.sleep(300);
            sendText(out, "{\"header\":{\"type\":\"CallHangup\",\"task_id\":\"" + task + "\"}}");
            received.add(readText(in));
            Thread.sleep(5000);
        } catch (Exception e) {
            received.add("server: " + e);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) head.write(in.read());
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    private static String readText(InputStream raw) throws IOException {
        DataInputStream in = new DataInputStream(raw);
        in.readUnsignedByte();
        int length = in.readUnsignedByte() & 0x7f;
        long size = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
        byte[] mask = new byte[4];
        in.readFully(mask);
        byte[] data = new byte[(int) size];
        in.readFully(data);
        for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
        return new String(data, StandardCharsets.UTF_8);
    }

    private static void sendText(OutputStream out, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        out.write(0x81);
        if (data.length < 126) {
            out.write(data.length);
        } else {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xff);
        }
        out.write(data);
        out.flush();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
