/*
 * Stand-in for the maker's subscription reports (enhance/subscription/*), which can't be had here: the paywall's
 * entry (enter, by the device's advertising id) and the questionnaire's answer a user gives on leaving it
 * (feedback), which is kept in memory as it was sent. Purchases and their verification are not answered here.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.StandInServer.body;
import static standin.StandInServer.query;
import static standin.StandInServer.result;
import static standin.StandInServer.text;

public final class SubscriptionService {

    private static final List<JsonObject> FEEDBACK = new CopyOnWriteArrayList<>();

    private SubscriptionService() {
    }

    static void register() {
        StandInServer.route("enhance/subscription/enter", request -> {
            String gaid = query(request, "gaid");
            if (gaid == null) return result(1001, "missing gaid", null);
            System.out.println("SubscriptionService: paywall entered by " + (gaid.isEmpty() ? "a device with no advertising id" : gaid));
            return result(1000, "success", null);
        });
        StandInServer.route("enhance/subscription/feedback", request -> {
            JsonObject feedback = body(request);
            if (text(feedback, "text").isBlank()) return result(1001, "missing text", null);
            FEEDBACK.add(feedback);
            return result(1000, "success", null);
        });
    }

    /** The questionnaire answers sent so far, as sent (use_id, timestamp, language, text). */
    public static List<JsonObject> feedback() {
        return FEEDBACK;
    }
}
