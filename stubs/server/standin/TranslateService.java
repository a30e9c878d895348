/*
 * Stand-in for the maker's text translation service (enhance/translate), which can't be had here.
 * Machine translation is what no served package does here: a translation is the source text marked
 * with its target language.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.StandInServer.body;
import static standin.StandInServer.result;
import static standin.StandInServer.text;
import static standin.StandInServer.translate;

final class TranslateService {

    private TranslateService() {
    }

    static void register() {
        StandInServer.route("enhance/translate", request -> {
            JsonObject body = body(request);
            String to = text(body, "to");
            for (String field : new String[] {"app_key", "timestamp", "nonce", "sig"}) {
                if (text(body, field).isEmpty()) return result(1001, "missing " + field, null);
            }
            if (to.isEmpty()) return result(1001, "missing to", null);
            JsonObject answer = new JsonObject();
            answer.addProperty("source", text(body, "from"));
            if (body.has("texts")) {
                JsonArray texts = new JsonArray();
                for (JsonElement text : body.getAsJsonArray("texts")) texts.add(translate(text.getAsString(), to));
                if (texts.isEmpty()) return result(1001, "missing texts", null);
                answer.add("texts", texts);
            } else {
                String text = text(body, "text");
                if (text.isEmpty()) return result(1001, "missing text", null);
                answer.addProperty("text", translate(text, to));
            }
            return result(1000, "success", answer);
        });
    }
}
