/*
 * Stand-in for the maker's speech recognition socket (v1/audio/speech2text/multi-stream), which can't be had
 * here. The app opens tasks with StartTranscription, streams SendAudio packets (base64 PCM, 16-bit mono) and
 * ends them with StopTranscription; the answers carry the header names and payload fields that
 * com.fenrivio.text2speech.websocket.bean.WsResponse reads. Each stretch of sound in the audio got is one
 * sentence: Debian's pocketsphinx hears what English says (recognise; its US English model is the only one
 * served), and for other languages, which no served package hears, the text tells the stretch's length
 * ("1.2 seconds of speech"); its speaker (when speaker diarization is asked for) is told by its loudness, and
 * its translation is StandInServer's. Interim results tell the length heard so far. The voices that speech can
 * be given in (enhance/tts/voices) are a female and a male one for each language asked about.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static standin.StandInServer.body;
import static standin.StandInServer.json;
import static standin.StandInServer.query;
import static standin.StandInServer.result;
import static standin.StandInServer.run;
import static standin.StandInServer.text;
import static standin.StandInServer.translate;

final class SpeechService {

    /** A frame is 20 ms of audio; a sample above this mean level is sound. */
    static final int FRAME_MS = 20;
    static final int SOUND_LEVEL = 500;
    /** A sentence ends after this much silence; a longer silence is reported as mute. */
    static final int SENTENCE_SILENCE_MS = 600;
    /** The colours of the speakers the recognition tells apart, in the order it first hears them. */
    static final String[] SPEAKER_COLORS = {"#3D7BF7", "#F39C12", "#27AE60", "#C0392B"};
    private static final int MUTE_MS = 3000;
    /** The quiet that the recognition is given before and after a stretch of sound: 0.3 s at 16 kHz. */
    private static final int QUIET_SAMPLES = 4800;
    /** Interim results and acknowledgements of the audio come this often. */
    private static final int INTERIM_MS = 200;
    private static final int ACK_PACKETS = 25;
    /** The last sentence id given, in any task. */
    private static final AtomicLong SENTENCES = new AtomicLong();

    private SpeechService() {
    }

    static void register() {
        StandInServer.route("v1/audio/speech2text/multi-stream", request -> new MockResponse().withWebSocketUpgrade(new Session()));
        // the socket's handshake time, reported after each connection
        StandInServer.route("enhance/report/websocket", request ->
                body(request).has("dur") ? result(1000, "success", null) : result(1001, "missing dur", null));
        // the voices of a language that speech can be given in: a female and a male one
        StandInServer.route("enhance/tts/voices", request -> {
            String lang = query(request, "lang");
            JsonObject answer = new JsonObject();
            if (lang == null || lang.isEmpty()) {
                answer.addProperty("code", 1001);
                answer.addProperty("message", "missing lang");
                return json(answer);
            }
            Locale locale = Locale.forLanguageTag(lang);
            JsonArray voices = new JsonArray();
            for (String gender : new String[] {"Female", "Male"}) {
                JsonObject voice = new JsonObject();
                voice.addProperty("voice_code", lang + "-" + gender.toLowerCase(Locale.ROOT));
                voice.addProperty("voice_name", locale.getDisplayLanguage(Locale.ENGLISH) + " " + gender);
                voice.addProperty("locale", lang);
                voice.addProperty("locale_name", locale.getDisplayName(Locale.ENGLISH));
                voice.addProperty("local_name", locale.getDisplayLanguage(locale) + " " + gender);
                voice.addProperty("gender", gender);
                voice.addProperty("avatar_color", gender.equals("Female") ? "#F39C12" : "#3D7BF7");
                voices.add(voice);
            }
            answer.addProperty("code", 1000);
            answer.addProperty("message", "success");
            answer.add("data", voices);
            return json(answer);
        });
    }

    /** One socket and the tasks it carries. */
    private static final class Session extends WebSocketListener {
        private final Map<String, Task> tasks = new HashMap<>();

        @Override
        public synchronized void onMessage(WebSocket socket, String message) {
            JsonElement parsed = JsonParser.parseString(message);
            if (!parsed.isJsonObject()) return;
            JsonObject header = object(parsed.getAsJsonObject(), "header");
            JsonObject payload = object(parsed.getAsJsonObject(), "payload");
            String taskId = text(header, "task_id");
            Task task = tasks.get(taskId);
            switch (text(header, "name")) {
                case "StartTranscription":
                    if (!"pcm".equals(text(payload, "format"))) {
                        socket.send(answer("TaskFailed", taskId, 40000001, error("only pcm audio is recognised here")));
                        return;
                    }
                    task = new Task(socket, taskId, payload);
                    tasks.put(taskId, task);
                    socket.send(answer("TranscriptionStarted", taskId, 0, task.languages()));
                    break;
                case "SendAudio":
                    if (task == null) {
                        socket.send(answer("TaskFailed", taskId, 40000002, error("no started task " + taskId)));
                        return;
                    }
                    task.audio(Base64.getDecoder().decode(text(payload, "audio")), payload.has("seq") ? payload.get("seq").getAsLong() : -1);
                    break;
                case "StopTranscription":
                    if (task == null) return;
                    tasks.remove(taskId);
                    task.stop();
                    break;
                default:
                    // key-node reports, pause and resume carry nothing to recognise
                    break;
            }
        }
    }

    /** One recognition task: the sound stretches found so far in its audio. */
    private static final class Task {
        private final WebSocket socket;
        private final String taskId;
        private final String sessionId;
        private final String source;
        private final String target;
        private final boolean translate;
        private final boolean speakers;
        private final int rate;
        private final int frameBytes;
        private final byte[] frame;
        /** The audio of the sentence being heard. */
        private final Buffer sentenceAudio = new Buffer();
        private int frameFill;
        private int packets;
        private long audioMs;
        /** Unique among all tasks (SENTENCES), as the app keys a transcription's stored lines by it alone. */
        private long sentenceId;
        private long sentenceBegin = -1;
        private long lastSound = -1;
        private long levelSum;
        private long soundFrames;
        private long silenceFrom;
        private boolean muteSent;

        Task(WebSocket socket, String taskId, JsonObject start) {
            this.socket = socket;
            this.taskId = taskId;
            this.sessionId = text(start, "session_id").isEmpty() ? taskId + "#1" : text(start, "session_id");
            this.source = text(start, "source_language");
            this.target = text(start, "target_language");
            this.translate = start.has("need_translate_result") && start.get("need_translate_result").getAsBoolean();
            this.speakers = start.has("speaker_diarization") && !start.get("speaker_diarization").isJsonNull()
                    && start.get("speaker_diarization").getAsInt() > 0;
            this.rate = start.has("sample_rate") ? start.get("sample_rate").getAsInt() : 16000;
            this.frameBytes = rate * FRAME_MS / 1000 * 2;
            this.frame = new byte[frameBytes];
        }

        JsonObject languages() {
            JsonObject payload = new JsonObject();
            payload.addProperty("session_id", sessionId);
            payload.addProperty("source_language", source);
            payload.addProperty("target_language", target);
            return payload;
        }

        void audio(byte[] data, long seq) {
            for (byte b : data) {
                frame[frameFill++] = b;
                if (frameFill == frameBytes) {
                    frame(level(frame));
                    if (sentenceBegin >= 0) sentenceAudio.write(frame);
                    frameFill = 0;
                }
            }
            if (seq >= 0 && ++packets % ACK_PACKETS == 0) {
                JsonObject ack = new JsonObject();
                ack.addProperty("session_id", sessionId);
                ack.addProperty("ack_seq", seq + 1);
                socket.send(answer("", taskId, 0, ack));
            }
        }

        private void frame(int level) {
            if (level >= SOUND_LEVEL) {
                if (sentenceBegin < 0) {
                    sentenceBegin = audioMs;
                    sentenceId = SENTENCES.incrementAndGet();
                    levelSum = 0;
                    soundFrames = 0;
                    socket.send(answer("SentenceBegin", taskId, 0, sentence(null)));
                }
                lastSound = audioMs + FRAME_MS;
                levelSum += level;
                soundFrames++;
                muteSent = false;
                silenceFrom = lastSound;
                if ((lastSound - sentenceBegin) % INTERIM_MS == 0) {
                    socket.send(answer("TranscriptionResultChanged", taskId, 0, sentence(length())));
                }
            } else if (sentenceBegin >= 0 && audioMs + FRAME_MS - lastSound >= SENTENCE_SILENCE_MS) {
                endSentence();
            } else if (sentenceBegin < 0 && !muteSent && audioMs + FRAME_MS - silenceFrom >= MUTE_MS) {
                muteSent = true;
                JsonObject payload = languages();
                payload.addProperty("silent_audio_duration", audioMs + FRAME_MS - silenceFrom);
                socket.send(answer("MuteDetected", taskId, 0, payload));
            }
            audioMs += FRAME_MS;
        }

        private void endSentence() {
            byte[] audio = sentenceAudio.readByteArray();
            JsonObject payload = sentence(source.startsWith("en") ? recognise(audio, 0, audio.length, rate, 1) : length());
            // a sentence and its translation end with a space: the app joins the sentences as they come
            payload.addProperty("result", text(payload, "result") + " ");
            if (translate) payload.addProperty("translate_result", text(payload, "translate_result") + " ");
            payload.addProperty("sentence_end_at", lastSound);
            payload.addProperty("sentence_duration", lastSound - sentenceBegin);
            if (speakers) {
                int speaker = (int) Math.min(4, 1 + levelSum / soundFrames / 8192);
                payload.addProperty("speaker_id", speaker);
                payload.addProperty("speaker_name", "Speaker " + speaker);
                payload.addProperty("speaker_abbr", "S" + speaker);
                payload.addProperty("speaker_color", SPEAKER_COLORS[speaker - 1]);
            }
            socket.send(answer("SentenceEnd", taskId, 0, payload));
            TranscribeService.heard(taskId, payload); // what a transcription's upload names by task and sentence
            sentenceBegin = -1;
        }

        /** The length of sound heard so far in the sentence. */
        private String length() {
            return String.format(Locale.ROOT, "%.1f seconds of speech", (lastSound - sentenceBegin) / 1000.0);
        }

        /** The sentence's payload, with its text and translation when text is given. */
        private JsonObject sentence(String text) {
            JsonObject payload = languages();
            payload.addProperty("sentence_id", sentenceId);
            payload.addProperty("sentence_begin_at", sentenceBegin);
            payload.addProperty("detect_language", source);
            payload.addProperty("translate", translate ? 1 : 2); // whether the sentence is translated, as the transcription reads it
            if (text != null) {
                payload.addProperty("result", text);
                if (translate) payload.addProperty("translate_result", translate(text, source, target));
            }
            return payload;
        }

        /** The task ends: the sentence still open ends, then the task stops and completes. */
        void stop() {
            if (sentenceBegin >= 0) endSentence();
            socket.send(answer("TranscriptionStopped", taskId, 0, languages()));
            socket.send(answer("TranscriptionCompleted", taskId, 0, languages()));
        }

        /** The mean absolute level of a frame of 16-bit little-endian samples. */
        private static int level(byte[] frame) {
            long sum = 0;
            for (int i = 0; i + 1 < frame.length; i += 2) {
                sum += Math.abs((short) ((frame[i] & 0xff) | (frame[i + 1] << 8)));
            }
            return (int) (sum / (frame.length / 2));
        }
    }

    /**
     * What pocketsphinx hears in 16-bit PCM between two byte offsets (the first of its channels, at its rate). It is
     * given raw 16 kHz PCM, the rate of its model, so other rates are resampled, with some quiet around the sound.
     */
    static String recognise(byte[] pcm, int from, int to, int rate, int channels) {
        Buffer heard = new Buffer().write(new byte[QUIET_SAMPLES * 2]);
        int samples = (to - from) / 2 / channels;
        for (long i = 0; i < samples * 16000L / rate; i++) {
            double at = i * (double) rate / 16000;
            int a = sample(pcm, from + (int) at * 2 * channels);
            int b = (int) at + 1 < samples ? sample(pcm, from + ((int) at + 1) * 2 * channels) : a;
            heard.writeShortLe((int) (a + (b - a) * (at - (int) at)));
        }
        heard.write(new byte[QUIET_SAMPLES * 2]);
        return run(heard.readByteArray(), "pocketsphinx_continuous", "-infile", "FILE", "-logfn", "/dev/null").trim().replaceAll("\\s+", " ");
    }

    private static int sample(byte[] pcm, int at) {
        return (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
    }

    private static String answer(String name, String taskId, int status, JsonObject payload) {
        JsonObject header = new JsonObject();
        header.addProperty("namespace", "SpeechTranscriber");
        if (!name.isEmpty()) header.addProperty("name", name);
        header.addProperty("task_id", taskId);
        header.addProperty("status", status);
        JsonObject message = new JsonObject();
        message.add("header", header);
        message.add("payload", payload);
        return message.toString();
    }

    private static JsonObject error(String message) {
        JsonObject payload = new JsonObject();
        payload.addProperty("message", message);
        return payload;
    }

    private static JsonObject object(JsonObject parent, String name) {
        JsonElement value = parent.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }
}
