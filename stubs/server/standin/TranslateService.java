/*
 * Stand-in for the maker's translation service, which can't be had here: text translation
 * (enhance/translate), the dictionary (enhance/dictionary), the language lists (v1/language_list/...,
 * also the catalog's), the translation models (enhance/translate/models), the web-page translation
 * page (chat/translate/web/v1), the (empty) product list the start asks for (enhance/asr/products), the
 * translate tab's campaign banner (enhance/converse/banner; none runs here) and a signed-in user's
 * feedback (enhance/feedback; logged).
 * A translation is StandInServer's (Apertium's for the pairs it has, else the text marked with its target
 * language); dictionaries are what no served package does here: a single word's entry holds that translation
 * as its one definition, and a translated web page names the page it was given.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.body;
import static standin.StandInServer.json;
import static standin.StandInServer.query;
import static standin.StandInServer.result;
import static standin.StandInServer.text;
import static standin.StandInServer.translate;

final class TranslateService {

    /** The models the translation answers for, as enhance/translate/models lists them: id and name. */
    private static final String[][] MODELS = {{"0", "Standard"}, {"2", "Gemini-2.0"}, {"4", "GPT-4o"}, {"5", "DeepSeek-v3"}};

    private TranslateService() {
    }

    static void register() {
        StandInServer.route("enhance/translate", request -> {
            JsonObject body = body(request);
            String to = text(body, "to");
            // the signature's fields must be there; the key may be empty
            for (String field : new String[] {"app_key", "timestamp", "nonce", "sig"}) {
                if (!body.has(field)) return result(1001, "missing " + field, null);
            }
            if (to.isEmpty()) return result(1001, "missing to", null);
            JsonObject answer = new JsonObject();
            String from = text(body, "from");
            if (!from.isEmpty() && !from.equals("auto")) answer.addProperty("source", from);
            answer.addProperty("error_type", 0);
            if (body.has("texts")) {
                JsonArray texts = new JsonArray();
                for (JsonElement text : body.getAsJsonArray("texts")) texts.add(translate(text.getAsString(), from, to));
                if (texts.isEmpty()) return result(1001, "missing texts", null);
                answer.add("texts", texts);
            } else {
                String text = text(body, "text");
                if (text.isEmpty()) return result(1001, "missing text", null);
                answer.addProperty("text", translate(text, from, to));
            }
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/dictionary", TranslateService::dictionary);
        StandInServer.route("v1/language_list/*", TranslateService::languages);
        StandInServer.route("enhance/translate/models", request -> {
            JsonArray models = new JsonArray();
            for (String[] model : MODELS) {
                JsonObject item = new JsonObject();
                item.addProperty("id", model[0]);
                item.addProperty("name", model[1]);
                item.addProperty("description", translate(model[1] + " translation", "en", language(query(request, "lang"))));
                models.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("dictionary", models);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1000);
            answer.addProperty("message", "success");
            answer.add("data", data);
            return json(answer);
        });
        // the start asks for the transcription time products; there is no billing here, so none are offered
        StandInServer.route("enhance/asr/products", request -> result(1000, "success", new JsonArray()));
        // no campaign runs here, so the translate tab's banner request finds an empty one
        StandInServer.route("enhance/converse/banner", request -> result(1000, "success", new JsonObject()));
        // Help and feedback: a signed-in user's description (and picture keys) is kept in the log; 1002 asks for sign-in
        StandInServer.route("enhance/feedback", request -> {
            String uid = request.getHeader("X-Uid");
            String token = request.getHeader("X-Token");
            if (token == null || token.isEmpty()) return result(1002, "need login", null);
            JsonObject feedback = body(request);
            if (text(feedback, "problem_desc").isBlank()) return result(1001, "missing problem_desc", null);
            System.out.println("TranslateService: feedback from " + uid + ": " + feedback);
            return result(1000, "success", null);
        });
        StandInServer.route("chat/translate/web/v1", request -> {
            String url = query(request, "url");
            String to = query(request, "to");
            if (url == null || url.isEmpty() || to == null || to.isEmpty()) return new MockResponse().setResponseCode(400);
            String page = "<html><head><title>" + escape(translate(url, query(request, "from"), to)) + "</title></head><body><h1>"
                    + escape(translate(url, query(request, "from"), to)) + "</h1><p><a href=\"" + escape(url) + "\">" + escape(url) + "</a></p></body></html>";
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
        });
    }

    /** DictionaryData{code, message, data: ConverseHistory}; a single word gets its translation as a definition. */
    private static MockResponse dictionary(RecordedRequest request) {
        JsonObject body = body(request);
        if (request.getHeader("sig") == null || !body.has("app_key")) return dictionaryError(1001, "missing signature");
        String word = text(body, "word").trim();
        String to = text(body, "to");
        if (word.isEmpty()) return dictionaryError(1001, "missing word");
        if (to.isEmpty()) return dictionaryError(1001, "missing to");
        String from = text(body, "from");
        JsonObject entry = new JsonObject();
        entry.addProperty("word", word);
        entry.addProperty("translated", translate(word, from, to));
        if (!from.isEmpty() && !from.equals("auto")) entry.addProperty("from", from);
        entry.addProperty("to", to);
        entry.addProperty("modelId", request.getHeader("X-Model-Id"));
        entry.addProperty("error_type", 0);
        if (!word.matches(".*\\s.*")) {
            JsonObject definition = new JsonObject();
            definition.addProperty("source", word);
            definition.addProperty("target", translate(word, from, to));
            definition.addProperty("speechPart", "word");
            JsonArray definitions = new JsonArray();
            definitions.add(definition);
            entry.add("definitions", definitions);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.addProperty("message", "success");
        answer.add("data", entry);
        return json(answer);
    }

    private static MockResponse dictionaryError(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return json(answer);
    }

    /**
     * The languages the stand-in translates (every ISO 639 language the JVM names), named in the
     * language the request asks for: as LanguageResponse reads them (data) and as the catalog's (list).
     */
    static MockResponse languages(RecordedRequest request) {
        Locale in = Locale.forLanguageTag(language(query(request, "to")));
        JsonArray list = new JsonArray();
        for (String code : Locale.getISOLanguages()) {
            JsonObject item = new JsonObject();
            item.addProperty("code", code);
            item.addProperty("name", new Locale(code).getDisplayLanguage(in));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.addProperty("message", "success");
        answer.add("data", list);
        answer.add("list", list);
        return json(answer);
    }

    private static String language(String tag) {
        return tag == null || tag.isEmpty() ? "en" : tag;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
