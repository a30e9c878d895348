/*
 * Stand-in for the maker's transcription service (enhance/transcribe/*, enhance/chat/completions,
 * enhance/asr/*, enhance/speaker/*), which can't be had here. Records are kept per user (X-Uid) as
 * the app uploads them: the sentences that the recognition socket heard under a task, the title and
 * to-dos the app sets, the summary it asked for. What no served package does here is a plain
 * stand-in computed from the text it is sent: a summary is the transcript's first sentence, a to-do
 * is a sentence that asks for something, an answer is the sentences that share a word with the
 * question; an audio file's transcript is one sentence per stretch of sound, heard as the socket hears it
 * (SpeechService: English by Debian's pocketsphinx, other languages by the stretch's length).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static standin.StandInServer.body;
import static standin.StandInServer.parts;
import static standin.StandInServer.query;
import static standin.StandInServer.result;
import static standin.StandInServer.text;
import static standin.StandInServer.translate;

/**
 * Keeps every record, heard sentence, media job and upload in static in-memory maps, which the
 * routes reach under the class's lock, so nothing outlives the process. One counter, lastId,
 * numbers records, to-dos and upload ids alike. record() makes an empty record the first time a
 * user's parent id is named, so title, summary, speaker and media-task calls with a new parent id
 * create one. An upload's SentenceEnd data from heard() is copied into the record, and the app's
 * own ids and highlights are laid over it. Deleting only marks a record; list then reports its
 * parent id under deleted.
 */
final class TranscribeService {

    private static final Pattern SENTENCE_END = Pattern.compile("(?<=[.!?])\\s+|(?<=[。！？])");
    private static final Pattern ASKS = Pattern.compile(
            "(?i)^(please|let's|let us|remember|make sure|don't forget)\\b|\\b(need to|needs to|have to|has to|must|should)\\b|\\?$");

    /** Sentences the recognition socket heard, by task id and sentence id. */
    private static final Map<String, JsonObject> HEARD = new LinkedHashMap<>();
    /** Records by user and parent id, in the order they were made. */
    private static final Map<String, Map<String, JsonObject>> RECORDS = new LinkedHashMap<>();
    private static final Map<String, JsonObject> MEDIA_TASKS = new LinkedHashMap<>();
    /** Multipart uploads by upload id (their parts by number), and the files they made, by key. */
    private static final Map<String, Map<Integer, byte[]>> UPLOADING = new LinkedHashMap<>();
    private static final Map<String, byte[]> UPLOADED = new LinkedHashMap<>();
    private static final String FILES = "enhance/upload/file/";
    private static long lastId;

    private TranscribeService() {
    }

    static void register() {
        StandInServer.route("enhance/transcribe/upload", request -> {
            JsonElement sentences = JsonParser.parseString(request.getBody().readUtf8());
            if (!sentences.isJsonArray()) return result(1001, "missing sentences", null);
            JsonArray fail = new JsonArray();
            for (JsonElement element : sentences.getAsJsonArray()) {
                JsonObject sentence = element.getAsJsonObject();
                if (text(sentence, "parent_id").isEmpty()) {
                    fail.add(sentence);
                    continue;
                }
                JsonObject heard = heard(text(sentence, "task_id"), sentence.get("sentence_id"));
                JsonObject kept = heard == null ? sentence.deepCopy() : heard.deepCopy();
                for (String field : new String[] {"parent_id", "task_id", "sentence_id", "text_highlight", "result_highlight"}) {
                    kept.add(field, sentence.get(field));
                }
                synchronized (TranscribeService.class) {
                    sentences(record(user(request), text(sentence, "parent_id"))).add(kept);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("fail", fail);
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/transcribe/title", request -> {
            JsonObject body = body(request);
            if (text(body, "parent_id").isEmpty()) return result(1001, "missing parent_id", null);
            JsonObject answer = new JsonObject();
            synchronized (TranscribeService.class) {
                JsonObject record = record(user(request), text(body, "parent_id"));
                if (!text(body, "title").isEmpty()) record.addProperty("title", text(body, "title"));
                if (body.has("todo_list") && body.get("todo_list").isJsonArray()) {
                    record.add("todo_list", todos(record, body.getAsJsonArray("todo_list")));
                }
                answer.add("id", record.get("id"));
            }
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/transcribe/summary", request -> {
            JsonObject body = body(request);
            String parentId = text(body, "parent_id");
            String transcript = text(body, "text");
            synchronized (TranscribeService.class) {
                if (transcript.isEmpty() && !parentId.isEmpty()) transcript = transcript(record(user(request), parentId));
                if (transcript.isEmpty()) return result(1001, "missing text", null);
                List<String> sentences = split(transcript);
                JsonArray actions = new JsonArray();
                for (String sentence : sentences) {
                    if (ASKS.matcher(sentence).find()) {
                        JsonObject todo = new JsonObject();
                        todo.addProperty("task", sentence);
                        todo.addProperty("parent_id", parentId);
                        actions.add(todo);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("text", sentences.get(0));
                answer.addProperty("title", title(sentences.get(0)));
                answer.addProperty("gpt_flag", true);
                answer.add("actions", actions);
                if (!parentId.isEmpty()) {
                    JsonObject record = record(user(request), parentId);
                    record.addProperty("summary", sentences.get(0));
                    if (!record.has("title")) record.addProperty("title", title(sentences.get(0)));
                    answer.add("actions", todos(record, actions));
                    record.add("todo_list", answer.get("actions"));
                }
                return result(1000, "success", answer);
            }
        });
        StandInServer.route("enhance/transcribe/list", request -> {
            String lastIdText = query(request, "last_id");
            long before = lastIdText == null ? Long.MAX_VALUE : Long.parseLong(lastIdText);
            JsonArray list = new JsonArray();
            JsonArray deleted = new JsonArray();
            synchronized (TranscribeService.class) {
                List<JsonObject> records = new ArrayList<>(records(user(request)).values());
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject record = records.get(i);
                    if (record.has("deleted")) {
                        deleted.add(record.get("parent_id"));
                    } else if (record.get("id").getAsLong() < before && list.size() < 20) {
                        list.add(item(record));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("deleted", deleted);
            answer.add("list", list);
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/transcribe/detail", request -> {
            synchronized (TranscribeService.class) {
                JsonObject record = records(user(request)).get(String.valueOf(query(request, "parent_id")));
                if (record == null || record.has("deleted")) return result(1004, "no such record", null);
                JsonObject detail = item(record);
                detail.remove("result");
                detail.add("todo_list", todoList(record));
                JsonObject paragraph = new JsonObject();
                paragraph.add("sentences", sentences(record));
                JsonArray paragraphs = new JsonArray();
                paragraphs.add(paragraph);
                detail.add("paragraphs", paragraphs);
                return result(1000, "success", detail);
            }
        });
        StandInServer.route("enhance/transcribe/todos", request -> {
            JsonArray list = new JsonArray();
            synchronized (TranscribeService.class) {
                for (JsonObject record : records(user(request)).values()) {
                    if (!record.has("deleted")) list.addAll(todoList(record));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/transcribe/delete", request -> {
            JsonObject body = body(request);
            synchronized (TranscribeService.class) {
                JsonObject record = records(user(request)).get(text(body, "parent_id"));
                if (record == null) return result(1004, "no such record", null);
                record.addProperty("deleted", true);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("body", text(body, "parent_id"));
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/chat/completions", request -> {
            JsonArray messages = body(request).getAsJsonArray("messages");
            if (messages == null || messages.isEmpty()) return result(1001, "missing messages", null);
            // the first message is the transcript after the app's label ("...:")
            String transcript = text(messages.get(0).getAsJsonObject(), "content").replaceFirst("^[^.!?。:：]*[:：]\\s*", "");
            String question = text(messages.get(messages.size() - 1).getAsJsonObject(), "content");
            StringBuilder reply = new StringBuilder();
            for (String sentence : split(transcript)) {
                for (String word : question.toLowerCase(Locale.ROOT).split("\\W+")) {
                    if (word.length() > 2 && sentence.toLowerCase(Locale.ROOT).matches(".*\\b" + word + "\\b.*")) {
                        reply.append(reply.length() == 0 ? "" : " ").append(sentence);
                        break;
                    }
                }
            }
            JsonObject message = new JsonObject();
            message.addProperty("role", "assistant");
            message.addProperty("content", reply.length() == 0 ? "The transcript says nothing about that." : reply.toString());
            JsonObject choice = new JsonObject();
            choice.add("message", message);
            JsonArray choices = new JsonArray();
            choices.add(choice);
            JsonObject answer = new JsonObject();
            answer.add("choices", choices);
            return result(1000, "success", answer);
        });
        // a file uploaded in parts: an upload, each part's address, the parts, and the whole file once complete
        StandInServer.route("enhance/upload/init", request -> {
            String name = text(body(request), "file_name");
            if (name.isEmpty()) return result(1001, "missing file_name", null);
            JsonObject answer = new JsonObject();
            synchronized (TranscribeService.class) {
                String uploadId = "up" + (++lastId);
                UPLOADING.put(uploadId, new LinkedHashMap<>());
                answer.addProperty("upload_id", uploadId);
                answer.addProperty("key", uploadId);
            }
            answer.addProperty("chunk_size", 5L << 20);
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/upload/multipart/url", request -> {
            JsonObject body = body(request);
            if (!UPLOADING.containsKey(text(body, "upload_id"))) return result(1004, "no such upload", null);
            HttpUrl part = request.getRequestUrl().resolve("/enhance/upload/part/" + text(body, "upload_id") + "/" + text(body, "part_number"));
            JsonObject answer = new JsonObject();
            answer.addProperty("url", String.valueOf(part));
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/upload/part/*", request -> {
            String[] path = request.getRequestUrl().encodedPath().split("/");
            int number = Integer.parseInt(path[path.length - 1]);
            String type = String.valueOf(request.getHeader("Content-Type"));
            byte[] data = null;
            try (MultipartReader reader = new MultipartReader(request.getBody(), type.substring(type.indexOf("boundary=") + 9))) {
                MultipartReader.Part part = reader.nextPart();
                if (part != null) data = part.body().readByteArray();
            }
            synchronized (TranscribeService.class) {
                Map<Integer, byte[]> parts = UPLOADING.get(path[path.length - 2]);
                if (parts == null || data == null) return result(1004, "no such upload", null);
                parts.put(number, data);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("part_number", number);
            answer.addProperty("etag", okio.ByteString.of(data).md5().hex());
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/upload/complete", request -> {
            JsonObject body = body(request);
            Buffer file = new Buffer();
            synchronized (TranscribeService.class) {
                Map<Integer, byte[]> parts = UPLOADING.remove(text(body, "upload_id"));
                if (parts == null || !body.has("parts")) return result(1004, "no such upload", null);
                for (JsonElement part : body.getAsJsonArray("parts")) {
                    byte[] data = parts.get(part.getAsJsonObject().get("part_number").getAsInt());
                    if (data == null) return result(1001, "missing part " + part, null);
                    file.write(data);
                }
                UPLOADED.put(text(body, "key"), file.readByteArray());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", String.valueOf(request.getRequestUrl().resolve("/" + FILES + text(body, "key"))));
            return result(1000, "success", answer);
        });
        StandInServer.route(FILES + "*", request -> {
            String key = request.getRequestUrl().encodedPath().substring(FILES.length() + 1);
            synchronized (TranscribeService.class) {
                byte[] file = UPLOADED.get(key);
                return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(file));
            }
        });
        StandInServer.route("enhance/asr/media-task", request ->
                "GET".equals(request.getMethod()) ? mediaTask(query(request, "jobNumber")) : submitMediaTask(request));
        StandInServer.route("enhance/asr/audio-time", request -> {
            long used = 0;
            synchronized (TranscribeService.class) {
                for (JsonObject record : records(user(request)).values()) used += duration(record);
            }
            // the usage of a user with no purchase: no bought time, the time recorded so far
            JsonObject answer = new JsonObject();
            answer.addProperty("total_time", 0);
            answer.addProperty("used_time", used / 1000);
            answer.addProperty("user_type", 0);
            answer.addProperty("guest_free_time", 0);
            answer.addProperty("login_free_time", 0);
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/asr/free-record", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("reward", 0);
            answer.addProperty("used", 0);
            return result(1000, "success", answer);
        });
        // the minutes given with a subscription: nothing is bought here, so a signed-in user's record is empty
        StandInServer.route("enhance/asr/free-record/subscribe", request -> request.getHeader("X-Token") == null
                || request.getHeader("X-Token").isEmpty() ? result(1002, "need login", null) : result(1000, "success", new JsonObject()));
        StandInServer.route("enhance/asr/support-format", request -> {
            // the formats whose sound this stand-in reads: uncompressed PCM in a WAV file
            JsonObject wav = new JsonObject();
            wav.addProperty("ext", "wav");
            JsonArray formats = new JsonArray();
            formats.add(wav);
            JsonObject answer = new JsonObject();
            answer.add("ext", formats);
            answer.addProperty("size", 500L << 20);
            answer.addProperty("large_size", 500L << 20);
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/speaker/*", TranscribeService::speaker);
    }

    /** A sentence the recognition socket ended (its SentenceEnd payload), kept for the task's upload. */
    static synchronized void heard(String taskId, JsonObject sentence) {
        HEARD.put(taskId + "#" + sentence.get("sentence_id"), sentence);
    }

    private static JsonObject heard(String taskId, JsonElement sentenceId) {
        JsonObject heard = HEARD.get(taskId + "#" + sentenceId);
        if (heard == null) return null;
        JsonObject sentence = new JsonObject();
        sentence.addProperty("text", text(heard, "result"));
        sentence.addProperty("result", text(heard, "translate_result"));
        sentence.addProperty("from", text(heard, "source_language"));
        sentence.addProperty("to", text(heard, "target_language"));
        sentence.add("begin_at", heard.get("sentence_begin_at"));
        sentence.add("end_at", heard.get("sentence_end_at"));
        sentence.add("duration", heard.get("sentence_duration"));
        for (String field : new String[] {"speaker_id", "speaker_name", "speaker_abbr", "speaker_color"}) {
            if (heard.has(field)) sentence.add(field, heard.get(field));
        }
        return sentence;
    }

    private static String user(RecordedRequest request) {
        return String.valueOf(request.getHeader("X-Uid"));
    }

    private static Map<String, JsonObject> records(String user) {
        return RECORDS.computeIfAbsent(user, key -> new LinkedHashMap<>());
    }

    private static JsonObject record(String user, String parentId) {
        return records(user).computeIfAbsent(parentId, key -> {
            JsonObject record = new JsonObject();
            record.addProperty("id", ++lastId);
            record.addProperty("parent_id", parentId);
            record.addProperty("user_id", user);
            record.addProperty("create_time", System.currentTimeMillis());
            record.add("sentences", new JsonArray());
            record.add("todo_list", new JsonArray());
            return record;
        });
    }

    private static JsonArray sentences(JsonObject record) {
        return record.getAsJsonArray("sentences");
    }

    private static JsonArray todoList(JsonObject record) {
        JsonArray list = new JsonArray();
        for (JsonElement todo : record.getAsJsonArray("todo_list")) {
            JsonObject item = todo.getAsJsonObject().deepCopy();
            item.add("parent_title", record.get("title"));
            list.add(item);
        }
        return list;
    }

    /** The to-dos given, each with its record and an id of its own. */
    private static JsonArray todos(JsonObject record, JsonArray given) {
        JsonArray todos = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement element : given) {
            JsonObject todo = element.getAsJsonObject().deepCopy();
            if (!todo.has("id") || todo.get("id").isJsonNull()) todo.addProperty("id", ++lastId);
            todo.add("parent_id", record.get("parent_id"));
            if (!todo.has("done") || todo.get("done").isJsonNull()) todo.addProperty("done", false);
            if (!todo.has("create_time") || todo.get("create_time").isJsonNull()) todo.addProperty("create_time", now);
            todo.addProperty("update_time", now);
            todos.add(todo);
        }
        return todos;
    }

    private static String transcript(JsonObject record) {
        StringBuilder text = new StringBuilder();
        for (JsonElement sentence : sentences(record)) {
            String said = text(sentence.getAsJsonObject(), "text").trim();
            if (!said.isEmpty()) text.append(text.length() == 0 ? "" : " ").append(said.endsWith(".") ? said : said + ".");
        }
        return text.toString();
    }

    /** A record's length: where its last sentence ends. */
    private static long duration(JsonObject record) {
        long duration = 0;
        for (JsonElement sentence : sentences(record)) {
            JsonElement end = sentence.getAsJsonObject().get("end_at");
            if (end != null && !end.isJsonNull()) duration = Math.max(duration, end.getAsLong());
        }
        return duration;
    }

    /** A record as the list gives it. */
    private static JsonObject item(JsonObject record) {
        JsonObject item = new JsonObject();
        for (String field : new String[] {"id", "parent_id", "user_id", "title", "summary", "create_time"}) {
            item.add(field, record.get(field));
        }
        long duration = duration(record);
        item.addProperty("duration", duration);
        item.addProperty("result", transcript(record));
        item.addProperty("todo", todoList(record).toString());
        item.addProperty("is_delete", 0);
        if (record.has("src")) {
            JsonObject ext = new JsonObject();
            ext.addProperty("duration", duration);
            ext.addProperty("length", 0);
            ext.addProperty("md5", "");
            ext.add("src", record.get("src"));
            item.add("ext_detail", ext);
        }
        return item;
    }

    private static List<String> split(String text) {
        List<String> sentences = new ArrayList<>();
        for (String sentence : SENTENCE_END.split(text.trim())) {
            if (!sentence.isBlank()) sentences.add(sentence.trim());
        }
        if (sentences.isEmpty()) sentences.add(text.trim());
        return sentences;
    }

    /** A title: the sentence's first words. */
    private static String title(String sentence) {
        String[] words = sentence.replaceAll("[.!?。！？]+$", "").split("\\s+");
        return String.join(" ", Arrays.asList(words).subList(0, Math.min(5, words.length)));
    }

    /** An audio file given by its address (or in the request) becomes a job whose transcript is ready at once. */
    private static MockResponse submitMediaTask(RecordedRequest request) throws Exception {
        Map<String, Object> parts = parts(request);
        byte[] audio = parts.get("file") instanceof byte[] ? (byte[]) parts.get("file") : null;
        String url = String.valueOf(parts.getOrDefault("file_url", ""));
        if (audio == null && url.contains(FILES)) {
            synchronized (TranscribeService.class) {
                audio = UPLOADED.get(url.substring(url.indexOf(FILES) + FILES.length()));
            }
        }
        if (audio == null) return result(1001, "no audio at file_url", null);
        String to = String.valueOf(parts.getOrDefault("trans", ""));
        String jobNumber = UUID.randomUUID().toString();
        JsonObject task = new JsonObject();
        task.addProperty("jobNumber", jobNumber);
        JsonArray transcription = wavSentences(audio, String.valueOf(parts.getOrDefault("lang", "")), to);
        task.addProperty("status", transcription == null ? 5 : 4);
        StringBuilder text = new StringBuilder();
        for (JsonElement sentence : transcription == null ? new JsonArray() : transcription) {
            text.append(text(sentence.getAsJsonObject(), "text"));
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("parent_id", String.valueOf(parts.getOrDefault("identify", "")));
        ext.addProperty("text", text.toString());
        task.add("ext", ext);
        task.add("transcription", transcription);
        synchronized (TranscribeService.class) {
            MEDIA_TASKS.put(jobNumber, task);
            if (transcription != null && !text(ext, "parent_id").isEmpty()) {
                // the file's transcript is a record of its own, as a recording's upload is
                JsonObject record = record(user(request), text(ext, "parent_id"));
                record.addProperty("src", "media_transcription");
                for (JsonElement element : transcription) {
                    JsonObject heard = element.getAsJsonObject();
                    JsonObject sentence = new JsonObject();
                    sentence.addProperty("sentence_id", sentences(record).size() + 1);
                    sentence.addProperty("from", String.valueOf(parts.getOrDefault("lang", "")));
                    sentence.addProperty("to", to);
                    sentence.addProperty("need_translate", to.isEmpty() ? 0 : 1);
                    sentence.add("text", heard.get("text"));
                    sentence.add("result", heard.has("translate_text") ? heard.get("translate_text") : heard.get("text"));
                    sentence.add("begin_at", heard.get("start_time"));
                    sentence.add("end_at", heard.get("end_time"));
                    sentences(record).add(sentence);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("jobNumber", jobNumber);
        return result(1000, "success", answer);
    }

    private static synchronized MockResponse mediaTask(String jobNumber) {
        JsonObject task = MEDIA_TASKS.get(String.valueOf(jobNumber));
        return task == null ? result(1004, "no such job", null) : result(1000, "success", task);
    }

    /**
     * The sentences of a WAV file of 16-bit PCM in a language: one per stretch of sound (frames louder than the
     * socket's level, ended by the socket's sentence silence), heard as the socket hears it (English by pocketsphinx,
     * else telling its length); null when the file is no such WAV.
     */
    private static JsonArray wavSentences(byte[] wav, String language, String to) {
        if (wav.length < 44 || !new String(wav, 0, 4).equals("RIFF") || !new String(wav, 8, 4).equals("WAVE")) return null;
        int channels = (wav[22] & 0xff) | (wav[23] & 0xff) << 8;
        int rate = (wav[24] & 0xff) | (wav[25] & 0xff) << 8 | (wav[26] & 0xff) << 16 | (wav[27] & 0xff) << 24;
        int bits = (wav[34] & 0xff) | (wav[35] & 0xff) << 8;
        if (bits != 16 || channels < 1 || rate <= 0) return null;
        int frameBytes = rate * SpeechService.FRAME_MS / 1000 * 2 * channels;
        JsonArray sentences = new JsonArray();
        long begin = -1;
        int beginAt = 0;
        long lastSound = -1;
        for (int at = 44, ms = 0; at + frameBytes <= wav.length; at += frameBytes, ms += SpeechService.FRAME_MS) {
            long sum = 0;
            for (int i = at; i + 1 < at + frameBytes; i += 2) sum += Math.abs((short) ((wav[i] & 0xff) | (wav[i + 1] << 8)));
            boolean sound = sum / (frameBytes / 2) >= SpeechService.SOUND_LEVEL;
            if (sound) {
                if (begin < 0) {
                    begin = ms;
                    beginAt = at;
                }
                lastSound = ms + SpeechService.FRAME_MS;
            }
            boolean last = at + 2L * frameBytes > wav.length;
            if (begin >= 0 && ((!sound && ms + SpeechService.FRAME_MS - lastSound >= SpeechService.SENTENCE_SILENCE_MS) || last)) {
                String said = language.startsWith("en") ? SpeechService.recognise(wav, beginAt, at + frameBytes, rate, channels)
                        : String.format(Locale.ROOT, "%.1f seconds of speech.", (lastSound - begin) / 1000.0);
                JsonObject sentence = new JsonObject();
                sentence.addProperty("start_time", begin);
                sentence.addProperty("end_time", lastSound);
                sentence.addProperty("text", said + " "); // each sentence ends with a space, as the socket's do
                if (!to.isEmpty()) sentence.addProperty("translate_text", translate(said, language, to) + " ");
                sentences.add(sentence);
                begin = -1;
            }
        }
        return sentences;
    }

    /** Speaker labels of a record's sentences: bind, unbind, delete, list and search. */
    private static MockResponse speaker(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        boolean get = "GET".equals(request.getMethod());
        JsonObject body = get ? new JsonObject() : body(request);
        String parentId = get ? String.valueOf(query(request, "parent_id")) : text(body, "parent_id");
        if (parentId.isEmpty()) return result(1001, "missing parent_id", null);
        synchronized (TranscribeService.class) {
            JsonObject record = record(user(request), parentId);
            if (!record.has("speakers")) record.add("speakers", new JsonArray());
            JsonArray speakers = record.getAsJsonArray("speakers");
            switch (action) {
                case "bind": {
                    JsonObject speaker = null;
                    for (JsonElement each : speakers) {
                        JsonObject candidate = each.getAsJsonObject();
                        if (body.has("speaker_id") && candidate.get("id").equals(body.get("speaker_id"))
                                || text(candidate, "name").equals(text(body, "speaker_name"))) speaker = candidate;
                    }
                    if (speaker == null) {
                        if (text(body, "speaker_name").isEmpty()) return result(1001, "missing speaker_name", null);
                        speaker = new JsonObject();
                        speaker.addProperty("id", speakers.size() + 1);
                        speaker.addProperty("name", text(body, "speaker_name"));
                        speaker.addProperty("abbr", text(body, "speaker_name").substring(0, 1).toUpperCase(Locale.ROOT));
                        speaker.addProperty("color", SpeechService.SPEAKER_COLORS[speakers.size() % 4]);
                        speaker.add("sentences", new JsonArray());
                        speakers.add(speaker);
                    }
                    unbind(speakers, text(body, "sentence_id"));
                    speaker.getAsJsonArray("sentences").add(text(body, "sentence_id"));
                    JsonObject bound = new JsonObject();
                    bound.add("speaker_id", speaker.get("id"));
                    bound.add("speaker_name", speaker.get("name"));
                    bound.add("speaker_abbr", speaker.get("abbr"));
                    bound.add("speaker_color", speaker.get("color"));
                    return result(1000, "success", bound);
                }
                case "unbind":
                    unbind(speakers, text(body, "sentence_id"));
                    return result(1000, "success", null);
                case "delete":
                    for (int i = 0; i < speakers.size(); i++) {
                        if (speakers.get(i).getAsJsonObject().get("id").equals(body.get("speaker_id"))) speakers.remove(i--);
                    }
                    return result(1000, "success", null);
                case "list":
                case "search": {
                    String keyword = String.valueOf(query(request, "keyword")).toLowerCase(Locale.ROOT);
                    String sentenceId = String.valueOf(query(request, "sentence_id"));
                    JsonArray found = new JsonArray();
                    for (JsonElement each : speakers) {
                        JsonObject speaker = each.getAsJsonObject().deepCopy();
                        if ("search".equals(action) && !text(speaker, "name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
                        speaker.addProperty("bind", speaker.getAsJsonArray("sentences").contains(new JsonPrimitive(sentenceId)));
                        speaker.remove("sentences");
                        found.add(speaker);
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("speakers", found);
                    return result(1000, "success", answer);
                }
                default:
                    return result(1001, "no such speaker call " + action, null);
            }
        }
    }

    private static void unbind(JsonArray speakers, String sentenceId) {
        for (JsonElement speaker : speakers) {
            speaker.getAsJsonObject().getAsJsonArray("sentences").remove(new JsonPrimitive(sentenceId));
        }
    }
}
