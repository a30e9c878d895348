/*
 * Stand-in for the maker's grammar service: the suggestion endpoint (enhance/grammar/suggestion) and the
 * writing assistant's socket (v2/grammar/suggestion). Grammar checking is what no served package does
 * here: the stand-in finds a few plain mistakes by rule (a repeated word, a small "i", a lower-case
 * sentence start, runs of spaces), each as a question with its place in the text and its fix, and
 * the corrected text with every fix applied.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static standin.StandInServer.body;
import static standin.StandInServer.result;
import static standin.StandInServer.text;

final class GrammarService {

    /** A rule: what it finds (group 1 is the wrong part), its title and explanation, and the fix of a match. */
    private static final Object[][] RULES = {
        {Pattern.compile("(?i)\\b((\\w+)\\s+\\2)\\b"), "Repeated word", "The word is written twice."},
        {Pattern.compile("(?<![\\w'])(i)(?![\\w'])"), "Capitalization", "The pronoun \"I\" is always written as a capital."},
        {Pattern.compile("(?:^|[.!?]\\s+)([a-z])"), "Capitalization", "A sentence begins with a capital letter."},
        {Pattern.compile("\\S( {2,})\\S"), "Extra space", "One space is enough between words."},
    };

    private GrammarService() {
    }

    static void register() {
        StandInServer.route("enhance/grammar/suggestion", request -> {
            JsonObject body = body(request);
            if (!body.has("text")) return result(1001, "missing text", null);
            JsonObject wrapper = new JsonObject();
            wrapper.add("grammarNew", check(text(body, "text"), text(body, "to"), body.get("scene").getAsInt()));
            return result(1000, "success", wrapper);
        });
        StandInServer.route("v2/grammar/suggestion", request -> new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String message) {
                JsonObject sent = JsonParser.parseString(message).getAsJsonObject();
                JsonObject header = sent.getAsJsonObject("header");
                JsonObject request = sent.getAsJsonObject("grammarNew");
                JsonObject answer = new JsonObject();
                JsonObject replyHeader = new JsonObject();
                replyHeader.add("name", header.get("name"));
                replyHeader.add("task_id", header.get("task_id"));
                replyHeader.addProperty("status", request == null ? 1001 : 0);
                answer.add("header", replyHeader);
                if (request != null && "Correction".equals(text(header, "name"))) {
                    answer.add("payload", check(text(request, "text"), text(request, "to"), request.get("scene").getAsInt()));
                }
                socket.send(answer.toString());
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
            }
        }));
    }

    /** The check of text: its questions in order of place and the text with all of them fixed. */
    private static JsonObject check(String text, String to, int scene) {
        List<JsonObject> questions = new ArrayList<>();
        for (Object[] rule : RULES) {
            Matcher matcher = ((Pattern) rule[0]).matcher(text);
            while (matcher.find()) {
                int begin = matcher.start(1);
                int end = matcher.end(1);
                if (questions.stream().anyMatch(q -> begin < q.get("highlightEnd").getAsInt() && end > q.get("highlightBegin").getAsInt())) continue;
                String target = fix(rule[1].toString(), matcher);
                JsonObject question = new JsonObject();
                question.addProperty("title", rule[1].toString());
                question.addProperty("explanation", rule[2].toString());
                question.addProperty("source", matcher.group(1));
                question.addProperty("target", target);
                question.addProperty("toReplace", target);
                question.addProperty("highlightBegin", begin);
                question.addProperty("highlightEnd", end);
                question.addProperty("operation", "Replace");
                questions.add(question);
            }
        }
        questions.sort(Comparator.comparingInt(q -> q.get("highlightBegin").getAsInt()));
        StringBuilder corrected = new StringBuilder(text);
        JsonArray ordered = new JsonArray();
        for (int i = questions.size() - 1; i >= 0; i--) {
            JsonObject question = questions.get(i);
            corrected.replace(question.get("highlightBegin").getAsInt(), question.get("highlightEnd").getAsInt(), text(question, "target"));
        }
        questions.forEach(ordered::add);
        JsonObject grammar = new JsonObject();
        grammar.addProperty("text", text);
        grammar.addProperty("to", to);
        grammar.addProperty("scene", scene);
        grammar.addProperty("corrected", corrected.toString());
        grammar.add("questions", ordered);
        return grammar;
    }

    private static String fix(String title, Matcher matcher) {
        switch (title) {
            case "Repeated word":
                return matcher.group(2);
            case "Extra space":
                return " ";
            default:
                return matcher.group(1).toUpperCase();
        }
    }
}
