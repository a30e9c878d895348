/*
 * Stand-in for the maker's account service (account.service.example), a sign-in service that is not
 * rebuilt. It keeps accounts in memory: an e-mail code is issued per address (logged here in place
 * of the mail), a sign-in by that code or by a token of the sign-in stand-in (stubs/com/google/firebase/auth,
 * whose ID token is the e-mail, Base64url-coded) gets the account's uid and a session token, and a
 * named account may be renamed with its session. Paths are those AccountImpl calls.
 * Answers are the account client's form: {status, msg, user, ttl}, status 0 for success.
 */
package standin;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.json;

public final class AccountService {

    private static final long CODE_TTL = 600;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();

    private AccountService() {
    }

    static void register() {
        StandInServer.route("openapi/email/code", request -> {
            String email = form(request).getOrDefault("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return answer(2, "invalid e-mail", null, null);
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            CODES.put(email, code);
            System.out.println("AccountService: code for " + email + " is " + code);
            return answer(0, "code sent", null, CODE_TTL);
        });
        StandInServer.route("openapi/email/login", request -> {
            Map<String, String> form = form(request);
            String email = form.getOrDefault("email", "");
            String code = CODES.get(email);
            if (code == null || !code.equals(form.get("authCode"))) return answer(3, "wrong code", null, null);
            CODES.remove(email);
            return answer(0, "success", signIn(email, form.get("provider"), null), null);
        });
        StandInServer.route("openapi/user/login", request -> {
            Map<String, String> form = form(request);
            String email;
            try {
                email = new String(Base64.getUrlDecoder().decode(form.getOrDefault("token", "")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return answer(4, "invalid token", null, null);
            }
            if (!email.contains("@")) return answer(4, "invalid token", null, null);
            return answer(0, "success", signIn(email, form.get("provider"), email.substring(0, email.indexOf('@'))), null);
        });
        StandInServer.route("openapi/user/name", request -> {
            Map<String, String> form = form(request);
            JsonObject user = bySession(form.get("uid"), form.get("token"));
            String name = form.getOrDefault("name", "").trim();
            if (user == null) return answer(5, "not signed in", null, null);
            if (name.isEmpty()) return answer(6, "missing name", null, null);
            user.addProperty("name", name);
            user.addProperty("nameNeedVerify", 0);
            return answer(0, "success", user, null);
        });
    }

    /** The uid of the session that token belongs to, or null when none does (the app's X-Uid and X-Token headers). */
    static String uid(RecordedRequest request) {
        JsonObject user = bySession(request.getHeader("X-Uid"), request.getHeader("X-Token"));
        return user == null ? null : user.get("uid").getAsString();
    }

    /** The code last mailed to email: what the user reads in the mail. */
    public static String mailedCode(String email) {
        return CODES.get(email);
    }

    /** The account of email, made on its first sign-in (a new e-mail account has no name yet), with a new session. */
    private static JsonObject signIn(String email, String provider, String name) {
        JsonObject user = USERS.computeIfAbsent(email, key -> {
            JsonObject made = new JsonObject();
            made.addProperty("uid", 10_000 + USERS.size() + 1);
            made.addProperty("name", name == null ? key.substring(0, key.indexOf('@')) : name);
            made.addProperty("email", key);
            made.addProperty("provider", provider == null ? "" : provider);
            made.addProperty("aid", UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
            made.addProperty("nameNeedVerify", name == null ? 1 : 0);
            return made;
        });
        user.addProperty("token", UUID.randomUUID().toString());
        return user;
    }

    private static JsonObject bySession(String uid, String token) {
        for (JsonObject user : USERS.values()) {
            if (user.get("uid").getAsString().equals(uid) && user.get("token").getAsString().equals(token)) return user;
        }
        return null;
    }

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static MockResponse answer(int status, String msg, JsonObject user, Long ttl) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        if (user != null) answer.add("user", user);
        if (ttl != null) answer.addProperty("ttl", ttl);
        return json(answer);
    }
}
