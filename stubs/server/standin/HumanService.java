/*
 * Stand-in for the maker's human translation order service (human/order/*), which can't be had here.
 * A quote prices the sent text by its words; an order is taken only while the user's balance covers
 * its price, which it then takes off. No payment reaches this stand-in, so every balance is 0 (unpaid)
 * unless a test's own call credits one. Orders are kept in memory per user, in progress (status 1),
 * as no translator works on them here.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

import static standin.StandInServer.body;
import static standin.StandInServer.json;
import static standin.StandInServer.text;

public final class HumanService {

    private static final BigDecimal PRICE_PER_WORD = new BigDecimal("0.05");
    private static final Map<String, BigDecimal> BALANCES = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Pattern WORD = Pattern.compile("\\p{IsIdeographic}|[^\\s\\p{IsIdeographic}]+");

    private HumanService() {
    }

    static void register() {
        StandInServer.route("human/order/fee", request -> {
            JsonObject body = body(request);
            String text = text(body, "sourceText");
            if (text.isBlank()) return error(400, "missing sourceText");
            int words = words(text);
            JsonObject fee = new JsonObject();
            fee.addProperty("totalPrice", price(words));
            fee.addProperty("wordCount", words);
            fee.addProperty("currency", "USD");
            JsonArray hours = new JsonArray();
            hours.add(hoursFrom(words));
            hours.add(hoursFrom(words) + 24);
            fee.add("timeCostList", hours);
            fee.addProperty("sign", UUID.nameUUIDFromBytes((text + text(body, "targetLang")).getBytes()).toString());
            fee.addProperty("timestamp", System.currentTimeMillis());
            fee.addProperty("nonce", IDS.get());
            fee.addProperty("balance", BALANCES.getOrDefault(text(body, "userToken"), BigDecimal.ZERO));
            return answer(fee);
        });
        StandInServer.route("human/order/submit", request -> {
            JsonObject body = body(request);
            String user = text(body, "userToken");
            String text = text(body, "sourceText");
            if (user.isEmpty() || text.isBlank() || text(body, "targetLang").isEmpty()) return error(400, "missing order fields");
            int words = words(text);
            BigDecimal price = price(words);
            BigDecimal balance = BALANCES.getOrDefault(user, BigDecimal.ZERO);
            if (balance.compareTo(price) < 0) return error(402, "balance too low");
            BALANCES.put(user, balance.subtract(price));
            JsonObject order = new JsonObject();
            order.addProperty("id", IDS.incrementAndGet());
            order.addProperty("orderNo", "HT" + String.format("%08d", IDS.get()));
            order.addProperty("userToken", user);
            order.addProperty("sourceLang", text(body, "sourceLang"));
            order.addProperty("targetLang", text(body, "targetLang"));
            order.addProperty("sourceText", text);
            order.addProperty("userId", user);
            order.addProperty("email", text(body, "email"));
            order.addProperty("amount", price);
            order.addProperty("status", 1);
            order.addProperty("timeCostBegin", hoursFrom(words));
            order.addProperty("timeCostEnd", hoursFrom(words) + 24);
            order.addProperty("wordCount", words);
            order.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            ORDERS.computeIfAbsent(user, key -> new ArrayList<>()).add(0, order);
            return answer(order.get("orderNo"));
        });
        StandInServer.route("human/order/list", request -> {
            JsonObject body = body(request);
            List<JsonObject> orders = ORDERS.getOrDefault(text(body, "userId"), List.of());
            int page = Math.max(body.get("startPage").getAsInt(), 1);
            int size = Math.max(body.get("pageNum").getAsInt(), 1);
            JsonArray records = new JsonArray();
            orders.stream().skip((long) (page - 1) * size).limit(size).forEach(records::add);
            JsonObject data = new JsonObject();
            data.addProperty("total", orders.size());
            data.addProperty("size", size);
            data.addProperty("current", page);
            data.addProperty("pages", (orders.size() + size - 1) / size);
            data.add("records", records);
            return answer(data);
        });
        StandInServer.route("human/order/detail", request -> {
            JsonObject body = body(request);
            for (JsonObject order : ORDERS.getOrDefault(text(body, "userId"), List.of())) {
                if (text(order, "orderNo").equals(text(body, "orderNo"))) return json(order);
            }
            return error(404, "no such order");
        });
    }

    /** What a payment would do: adds amount to the user's balance. Only a test calls it. */
    public static void credit(String user, BigDecimal amount) {
        BALANCES.merge(user, amount, BigDecimal::add);
    }

    /** Words, each ideograph (as Chinese is written) counting as one. */
    private static int words(String text) {
        return (int) WORD.matcher(text).results().count();
    }

    private static BigDecimal price(int words) {
        return PRICE_PER_WORD.multiply(BigDecimal.valueOf(words)).setScale(2, RoundingMode.HALF_UP);
    }

    private static int hoursFrom(int words) {
        return 24 + words / 500 * 24;
    }

    private static MockResponse answer(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.addProperty("message", "success");
        answer.add("data", StandInServer.GSON.toJsonTree(data));
        return json(answer);
    }

    private static MockResponse error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status);
        answer.addProperty("message", message);
        return json(answer).setResponseCode(status);
    }
}
