/*
 * Stand-in for the maker's call translation service (enhance/voip/* and the call socket), which
 * places phone calls: no call is placed here. The call socket starts a call at StartCall and hears the
 * user's audio (OutboundAudioPush, 16-bit PCM at 8 kHz, the app's standard quality): each stretch of sound
 * ended by a pause (about 300 ms of quiet) is one sentence, heard by Debian's pocketsphinx when the caller speaks English (SpeechService),
 * else (or when it hears no word) named by its number and loudness (no other language is heard here), translated for the other side,
 * and the other side answers each with a sentence of its own. Calls are kept in memory with
 * their sentences, per installation (the call's appDeviceId, the requests' X-Install-Id), and are
 * listed to its signed-in user; a summary is made from a call's sentences. A call's audio is all that the socket
 * heard, in order (the other side answers in text, so its turns are the quiet between the caller's), served as a WAV
 * at the detail's mix_audio_url.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static standin.StandInServer.body;
import static standin.StandInServer.query;
import static standin.StandInServer.result;
import static standin.StandInServer.text;
import static standin.StandInServer.translate;

final class VoipService {

    private static final String SOCKET = "v1/audio/phonellm/stream";
    /** A 16-bit sample louder than this is sound; quieter is silence. */
    private static final int QUIET = 1000;
    private static final int RATE = 8000;
    /** A sentence ends after this much quiet (about 300 ms), so the short pauses between words stay in it. */
    private static final int PAUSE_SAMPLES = RATE * 300 / 1000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final AtomicLong IDS = new AtomicLong();
    private static final List<JsonObject> CALLS = new CopyOnWriteArrayList<>();
    private static final Map<String, JsonObject> BY_TASK = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> AUDIO = new ConcurrentHashMap<>();

    private VoipService() {
    }

    static void register() {
        StandInServer.route("enhance/voip/ws-url", request -> {
            JsonObject url = new JsonObject();
            url.addProperty("url", "ws://" + request.getRequestUrl().host() + ":" + request.getRequestUrl().port() + "/" + SOCKET);
            return result(1000, "success", url);
        });
        StandInServer.route("enhance/voip/auto-notification", request -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("code", "en");
            notice.addProperty("text", "This call is translated by an AI assistant.");
            JsonObject list = new JsonObject();
            list.add("list", new JsonArray());
            list.getAsJsonArray("list").add(notice);
            return result(1000, "success", list);
        });
        StandInServer.route("enhance/voip/deducts", request -> {
            String language = query(request, "language");
            if (language == null || language.isEmpty()) return result(1001, "missing language", null);
            // the dial pad sends the number to call, its country code first: the rate grows with the world zone
            // of that code (its first digit, 1 North America to 9 West Asia); a language code is rated as before
            int zone = language.charAt(0) - '0';
            JsonObject deducts = new JsonObject();
            deducts.addProperty("deducts", zone >= 1 && zone <= 9 ? 9 + zone : language.startsWith("en") ? 10 : 12);
            return result(1000, "success", deducts);
        });
        StandInServer.route("enhance/voip/list", request -> {
            String uid = AccountService.uid(request);
            if (uid == null) return result(1001, "not signed in", null);
            String lastId = query(request, "last_id");
            JsonArray list = new JsonArray();
            JsonArray deleted = new JsonArray();
            for (int i = CALLS.size() - 1; i >= 0; i--) {
                JsonObject call = CALLS.get(i);
                if (!text(call, "install_id").equals(request.getHeader("X-Install-Id"))) continue;
                if (lastId != null && call.get("id").getAsLong() >= Long.parseLong(lastId)) continue;
                if (call.get("is_delete").getAsInt() == 1) {
                    deleted.add(call.get("task_id"));
                } else if (list.size() < 20) {
                    JsonObject item = call.deepCopy();
                    item.addProperty("user_id", Long.parseLong(uid));
                    // the call's text as each side spoke it, a line a sentence
                    StringBuilder result = new StringBuilder();
                    call.getAsJsonArray("transcripts").forEach(line -> result.append(text(line.getAsJsonObject(), "text")).append('\n'));
                    item.addProperty("result", result.toString().trim());
                    list.add(item);
                }
            }
            JsonObject page = new JsonObject();
            page.add("deleted", deleted);
            page.add("list", list);
            return result(1000, "success", page);
        });
        StandInServer.route("enhance/voip/detail", request -> {
            JsonObject call = BY_TASK.get(String.valueOf(query(request, "parent_id")));
            if (AccountService.uid(request) == null) return result(1001, "not signed in", null);
            if (call == null) return result(1004, "no such call", null);
            JsonObject detail = call.deepCopy();
            detail.addProperty("mix_audio_url", String.valueOf(request.getRequestUrl().resolve("/enhance/voip/audio?task_id=" + text(call, "task_id"))));
            return result(1000, "success", detail);
        });
        StandInServer.route("enhance/voip/audio", request -> {
            byte[] pcm = AUDIO.get(String.valueOf(query(request, "task_id")));
            if (pcm == null) return new MockResponse().setResponseCode(404);
            // 16-bit mono PCM at the call's rate behind a 44-byte WAV header
            Buffer wav = new Buffer().writeUtf8("RIFF").writeIntLe(36 + pcm.length).writeUtf8("WAVEfmt ").writeIntLe(16)
                    .writeShortLe(1).writeShortLe(1).writeIntLe(RATE).writeIntLe(RATE * 2).writeShortLe(2).writeShortLe(16)
                    .writeUtf8("data").writeIntLe(pcm.length).write(pcm);
            return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav);
        });
        StandInServer.route("enhance/voip/summary", request -> {
            JsonObject body = body(request);
            JsonObject call = BY_TASK.get(text(body, "task_id"));
            if (call == null) return result(1004, "no such call", null);
            JsonArray transcripts = call.getAsJsonArray("transcripts");
            StringBuilder text = new StringBuilder("Call to " + text(call, "to_number") + " at " + text(body, "time") + ": "
                    + transcripts.size() + " sentences.");
            transcripts.forEach(line -> text.append(' ').append(text(line.getAsJsonObject(), "speaker"))
                    .append(": ").append(text(line.getAsJsonObject(), "text")).append('.'));
            JsonObject summary = new JsonObject();
            summary.addProperty("title", "Call to " + text(call, "to_number"));
            summary.addProperty("text", translate(text.toString(), "en", text(body, "to")));
            summary.addProperty("gpt_flag", false);
            summary.add("actions", new JsonArray());
            return result(1000, "success", summary);
        });
        StandInServer.route("enhance/voip/delete", request -> {
            JsonObject call = BY_TASK.get(text(body(request), "task_id"));
            if (call == null || AccountService.uid(request) == null) return result(1004, "no such call", null);
            call.addProperty("is_delete", 1);
            JsonObject done = new JsonObject();
            done.addProperty("body", "deleted");
            return result(1000, "success", done);
        });
        StandInServer.route(SOCKET, request -> new MockResponse().withWebSocketUpgrade(new Call()));
    }

    /** One call on the socket. */
    private static final class Call extends WebSocketListener {
        private JsonObject call;
        private long voicedSamples;
        private long quietSamples;
        private long loudness;
        private int sentences;
        private final Buffer spoken = new Buffer();
        private final Buffer heard = new Buffer();

        @Override
        public synchronized void onMessage(WebSocket socket, String message) {
            JsonObject sent = JsonParser.parseString(message).getAsJsonObject();
            JsonObject header = sent.getAsJsonObject("header");
            JsonObject request = sent.getAsJsonObject("request");
            String task = text(header, "sessionId");
            switch (text(header, "action")) {
                case "StartCall":
                    call = start(task, request);
                    socket.send(message("CallStarted", task, null));
                    break;
                case "OutboundAudioPush":
                    if (call != null) hear(socket, Base64.getDecoder().decode(text(request, "audio")));
                    break;
                case "StopCall":
                    if (call != null) end();
                    socket.close(1000, "call ended");
                    break;
                default:
                    break;
            }
        }

        @Override
        public synchronized void onFailure(WebSocket socket, Throwable t, Response response) {
            if (call != null) end();
        }

        /** Sound adds to the sentence being spoken; a pause of quiet after it ends that sentence. */
        private void hear(WebSocket socket, byte[] audio) {
            heard.write(audio);
            long sum = 0;
            int loud = 0;
            for (int i = 0; i + 1 < audio.length; i += 2) {
                int sample = Math.abs((short) ((audio[i] & 0xff) | (audio[i + 1] << 8)));
                if (sample > QUIET) loud++;
                sum += sample;
            }
            int samples = audio.length / 2;
            if (samples > 0 && loud * 10 >= samples) {
                voicedSamples += samples;
                loudness += sum;
                quietSamples = 0;
                spoken.write(audio);
            } else if (voicedSamples > 0 && (quietSamples += samples) < PAUSE_SAMPLES) {
                spoken.write(audio);
            } else if (voicedSamples > 0) {
                sentences++;
                byte[] said = spoken.readByteArray();
                String mine = text(call, "caller_lang").startsWith("en") ? SpeechService.recognise(said, 0, said.length, RATE, 1) : "";
                if (mine.isEmpty()) mine = "Sentence " + sentences + " at loudness " + (loudness * 100 / voicedSamples / Short.MAX_VALUE) + "%";
                String theirs = "Answer to sentence " + sentences;
                voicedSamples = 0;
                loudness = 0;
                socket.send(sentence("OutboundAudioTextResult", mine, translate(mine, text(call, "caller_lang"), text(call, "callee_lang")), "caller", mine));
                socket.send(sentence("InboundAudioTextResult", translate(theirs, text(call, "callee_lang"), text(call, "caller_lang")), theirs, "callee", theirs));
            }
        }

        private String sentence(String type, String myText, String otherText, String speaker, String spoken) {
            JsonArray transcripts = call.getAsJsonArray("transcripts");
            JsonObject line = new JsonObject();
            line.addProperty("id", IDS.incrementAndGet());
            line.addProperty("task_id", text(call, "task_id"));
            line.addProperty("call_id", call.get("id").getAsLong());
            line.addProperty("speaker", speaker);
            line.addProperty("source_lang", text(call, speaker.equals("caller") ? "caller_lang" : "callee_lang"));
            line.addProperty("target_lang", text(call, speaker.equals("caller") ? "callee_lang" : "caller_lang"));
            line.addProperty("begin_at", System.currentTimeMillis());
            line.addProperty("end_at", System.currentTimeMillis());
            line.addProperty("text", spoken);
            line.addProperty("result", spoken.equals(myText) ? otherText : myText);
            line.addProperty("created_at", LocalDateTime.now(ZoneOffset.UTC).format(TIME));
            transcripts.add(line);
            JsonObject payload = new JsonObject();
            payload.addProperty("my_text", myText);
            payload.addProperty("other_text", otherText);
            payload.addProperty("is_final", true);
            payload.addProperty("timestamp", System.currentTimeMillis());
            payload.addProperty("sentence_id", String.valueOf(transcripts.size()));
            return message(type, text(call, "task_id"), payload);
        }

        private static String message(String type, String task, JsonObject payload) {
            JsonObject header = new JsonObject();
            header.addProperty("type", type);
            header.addProperty("task_id", task);
            header.addProperty("code", 0);
            header.addProperty("message", "");
            JsonObject message = new JsonObject();
            message.add("header", header);
            if (payload != null) message.add("payload", payload);
            return message.toString();
        }

        private static JsonObject start(String task, JsonObject request) {
            JsonObject config = request.get("aiPhoneConfig") instanceof JsonObject ? request.getAsJsonObject("aiPhoneConfig") : new JsonObject();
            JsonObject call = new JsonObject();
            call.addProperty("id", IDS.incrementAndGet());
            call.addProperty("parent_id", task);
            call.addProperty("task_id", task);
            call.addProperty("call_sid", "CA" + Long.toHexString(task.hashCode() & 0xffffffffL));
            call.addProperty("install_id", text(request, "appDeviceId"));
            call.addProperty("from_number", text(request, "from"));
            call.addProperty("to_number", text(request, "calleeNumber"));
            call.addProperty("start_time", LocalDateTime.now(ZoneOffset.UTC).format(TIME));
            call.addProperty("status", "in-progress");
            call.addProperty("direction", "outbound");
            call.addProperty("caller_lang", text(request, "initiatorLanguageCode"));
            call.addProperty("callee_lang", text(request, "acceptorLanguageCode"));
            call.addProperty("is_delete", 0);
            call.addProperty("created_at", LocalDateTime.now(ZoneOffset.UTC).format(TIME));
            call.add("transcripts", new JsonArray());
            call.addProperty("voice1", text(config, "attendantVoiceType"));
            call.addProperty("voice2", text(config, "callerVoiceType"));
            call.add("auto_notification", request.get("autoNotificationOpen"));
            call.addProperty("phonecall_model", request.get("aiPhoneStartWay").getAsInt());
            call.add("outbound_audio_origin", request.get("outboundAudioOriginOpen"));
            call.add("inbound_audio_origin", request.get("inboundAudioOriginOpen"));
            CALLS.add(call);
            BY_TASK.put(task, call);
            return call;
        }

        private void end() {
            LocalDateTime started = LocalDateTime.parse(text(call, "start_time"), TIME);
            call.addProperty("end_time", LocalDateTime.now(ZoneOffset.UTC).format(TIME));
            call.addProperty("duration", (Duration.between(started, LocalDateTime.now(ZoneOffset.UTC)).toMillis() + 999) / 1000);
            call.addProperty("status", "completed");
            call.addProperty("updated_at", LocalDateTime.now(ZoneOffset.UTC).format(TIME));
            AUDIO.put(text(call, "task_id"), heard.readByteArray());
            call = null;
        }
    }
}
