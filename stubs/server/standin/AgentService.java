/*
 * Stand-in for the maker's AI agent chat socket (v2/chat/completions), which can't be had here. A
 * chat model is what no served package does here: an answer is the question translated by the
 * stand-in translation, streamed word by word (chat.stream) and then whole (chat.done). Each install
 * (X-Install-Id) has FREE_CHATS questions a day; past them a question gets chat.error with code 1003,
 * the code the app reads as a used-up quota. A picture is uploaded first (enhance/intelligence/upload,
 * kept in memory and served back at its download address); a question about it is answered with the text
 * that Debian's tesseract reads there (OcrService), translated line by line.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static standin.StandInServer.result;
import static standin.StandInServer.text;
import static standin.StandInServer.translate;

final class AgentService {

    /** Questions an install may ask a day. */
    private static final int FREE_CHATS = 5;

    private static final Map<String, Integer> ASKED = new ConcurrentHashMap<>();

    /** Uploaded pictures by their download path. */
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    private AgentService() {
    }

    static void register() {
        StandInServer.route("enhance/intelligence/upload", request -> {
            Object file = StandInServer.parts(request).get("file");
            if (!(file instanceof byte[])) return result(1001, "missing file", null);
            String key = String.valueOf(UPLOADS.size());
            UPLOADS.put("enhance/intelligence/file/" + key, (byte[]) file);
            JsonObject uploaded = new JsonObject();
            uploaded.addProperty("key", key);
            uploaded.addProperty("download", request.getRequestUrl().resolve("/enhance/intelligence/file/" + key).toString());
            return result(1000, "success", uploaded);
        });
        StandInServer.route("enhance/intelligence/file/*", request -> {
            byte[] picture = UPLOADS.get(request.getRequestUrl().encodedPath().substring(1));
            return picture == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(picture));
        });
        StandInServer.route("v2/chat/completions", request -> {
            String install = request.getHeader("X-Install-Id");
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onMessage(WebSocket socket, String frame) {
                    answer(socket, install, JsonParser.parseString(frame).getAsJsonObject());
                }
            });
        });
    }

    private static void answer(WebSocket socket, String install, JsonObject frame) {
        JsonObject header = frame.getAsJsonObject("header");
        JsonObject payload = frame.has("payload") ? frame.getAsJsonObject("payload") : new JsonObject();
        String name = text(header, "name");
        if (name.equals("chat.init")) {
            socket.send(frame(header, "chat.inited", new JsonObject()).toString());
            return;
        }
        if (!name.equals("chat.message")) return;
        String key = install + "@" + LocalDate.now();
        if (ASKED.merge(key, 1, Integer::sum) > FREE_CHATS) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 1003);
            socket.send(frame(header, "chat.error", error).toString());
            return;
        }
        String from = text(payload, "from");
        String to = text(payload, "to");
        String question = text(payload, "text");
        JsonArray files = payload.has("files") && payload.get("files").isJsonArray() ? payload.getAsJsonArray("files") : null;
        String answer = question.isEmpty() && files != null && files.size() > 0
                ? picture(text(files.get(0).getAsJsonObject(), "url"), from, to) : translate(question, from, to);
        String[] words = answer.split("(?<= )");
        for (String word : words) socket.send(frame(header, "chat.stream", reply(word, to, files)).toString());
        socket.send(frame(header, "chat.done", reply(answer, to, files)).toString());
    }

    /**
     * What tesseract reads in an uploaded picture (OcrService), translated a line each as OcrService does, the lines
     * joined by Markdown's hard break (the agent's renderer joins a plain newline and paragraphs alike); else the
     * address asked about.
     */
    private static String picture(String url, String from, String to) {
        byte[] bytes = UPLOADS.get(url.replaceFirst("^[a-z]+://[^/]+/", ""));
        if (bytes == null) return translate("image " + url, from, to);
        StringBuilder text = new StringBuilder();
        for (String[] line : OcrService.read(bytes, "4")) text.append(text.length() == 0 ? "" : "  \n").append(translate(line[11], from, to));
        return text.toString();
    }

    private static JsonObject reply(String text, String lang, JsonElement files) {
        JsonObject payload = new JsonObject();
        payload.addProperty("text", text);
        payload.addProperty("lang", lang);
        if (files != null) payload.add("files", files);
        return payload;
    }

    private static JsonObject frame(JsonObject question, String name, JsonObject payload) {
        JsonObject header = new JsonObject();
        header.addProperty("name", name);
        header.addProperty("task_id", text(question, "task_id"));
        header.addProperty("conversation_id", text(question, "conversation_id"));
        header.addProperty("role", "assistant");
        JsonObject frame = new JsonObject();
        frame.add("header", header);
        frame.add("payload", payload);
        return frame;
    }
}
