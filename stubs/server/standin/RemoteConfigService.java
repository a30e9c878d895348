/*
 * Stand-in for the maker's remote config (its Firebase project's values), which can't be had here. A fetch answers
 * the values the app reads from it and no in-app default holds: the server key and secret (Config.kt's
 * getSubscriptionKey), the stand-in's own for the app that asks.
 */
package standin;

import com.google.gson.JsonObject;

import static standin.StandInServer.body;
import static standin.StandInServer.json;
import static standin.StandInServer.text;

final class RemoteConfigService {

    private RemoteConfigService() {
    }

    static void register() {
        StandInServer.route("v1/projects/*", request -> {
            String app = text(body(request), "packageName");
            JsonObject answer = new JsonObject();
            JsonObject entries = new JsonObject();
            if (!app.isEmpty()) {
                entries.addProperty("server_subscription_key", "key-" + app);
                entries.addProperty("server_subscription_secret", "secret-" + app);
            }
            answer.add("entries", entries);
            answer.addProperty("state", app.isEmpty() ? "NO_CHANGE" : "UPDATE");
            return json(answer);
        });
    }
}
