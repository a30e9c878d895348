package com.fenrivio.text2speech.websocket;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lormetia.translate.app.AppState;
import com.lormetia.translate.global.asr.AudioToTextInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AudioToTextListener;

/** Voice translation (J05): the recognition socket's interim and final sentence reach the listener with text and translation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechRecognitionResultTest {

    private static final String INTERIM = "{\"header\":{\"name\":\"TranscriptionResultChanged\",\"task_id\":\"t1\",\"status\":0},"
            + "\"payload\":{\"result\":\"hel\",\"sentence_id\":1}}";
    private static final String FINAL = "{\"header\":{\"name\":\"SentenceEnd\",\"task_id\":\"t1\",\"status\":0},"
            + "\"payload\":{\"result\":\"hello\",\"translate_result\":\"hola\",\"sentence_id\":1,"
            + "\"source_language\":\"en\",\"target_language\":\"es\"}}";

    /** A one-connection websocket server on 127.0.0.1 that sends the given text frames. */
    private static ServerSocket serve(String... messages) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String key = "";
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                }
                byte[] sha = MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                for (String message : messages) {
                    byte[] data = message.getBytes(StandardCharsets.UTF_8);
                    out.write(new byte[] {(byte) 0x81, 126, (byte) (data.length >> 8), (byte) data.length});
                    out.write(data);
                }
                out.flush();
                Thread.sleep(3000);
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    @Test
    public void interimAndFinalSentenceReachListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.AppHolder.getInstance().init(app); // as the App's start does
        ServerSocket server = serve(INTERIM, FINAL);
        Speech2TextWithWs speech = new Speech2TextWithWs();
        speech.setRecognitionManager(new WsRecognitionManager.Companion.Builder()
                .url("ws://127.0.0.1:" + server.getLocalPort()).autoReconnect(false).build());
        List<AudioToTextInfo> results = new CopyOnWriteArrayList<>();
        speech.start(new AudioToTextListener() {
            @Override public void onSpeechStatus(Boolean isSpeaking) { }
            @Override public void onTextResult(AudioToTextInfo info) { results.add(info); }
        }, null, false, null, null);

        for (int i = 0; i < 100 && results.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        speech.finish(true);
        server.close();

        assertEquals(2, results.size());
        assertEquals("hel", results.get(0).getResultText());
        assertEquals("SentenceEnd", results.get(1).getAudioWsStatus());
        assertEquals("hello", results.get(1).getResultText());
        assertEquals("hola", results.get(1).getTranslateResult());
        assertEquals("es", results.get(1).getTargetLanguage());
    }
}
