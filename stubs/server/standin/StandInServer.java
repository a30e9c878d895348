/*
 * Stand-in for the maker's servers, which can't be had here: one local HTTP and websocket server
 * (okhttp's MockWebServer) that answers the app's calls by path. The app reaches it through the
 * system property "translate.server" (read by serverUrl in com/lormetia/translate/lib/ext/Ext.kt),
 * which start() sets. Every answer is computed from the request, each service in its own file; reading pictures,
 * hearing English and translating the pairs that Apertium has are handed on to Debian's tesseract, pocketsphinx
 * and apertium (run), and what no served package does here (chat, other languages, ...) is a plain stand-in.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInServer {

    /** The setting the app reads: the server's scheme, host and port. */
    public static final String SETTING = "translate.server";

    static final Gson GSON = new Gson();

    /** Answers one request. */
    public interface Route {
        MockResponse answer(RecordedRequest request) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static MockWebServer server;
    /** The language pairs that Apertium translates here (its installed modes, "eng-spa"). */
    private static List<String> modes;

    private StandInServer() {
    }

    /**
     * Starts the server once (on a free local port), points the app at it, and returns its address. Each
     * Robolectric sandbox loads its own copy of this class, so each points the setting at its own server again.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            TranslateService.register();
            SpeechService.register();
            TranscribeService.register();
            LearnService.register();
            DocumentService.register();
            OfflineService.register();
            AgentService.register();
            OcrService.register();
            RemoteConfigService.register();
            AccountService.register();
            GrammarService.register();
            HumanService.register();
            VoipService.register();
            SubscriptionService.register();
            MockWebServer started = new MockWebServer();
            started.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return answer(request);
                }
            });
            started.start();
            server = started;
        }
        String address = server.url("/").toString();
        System.setProperty(SETTING, address);
        return address;
    }

    /** Routes requests whose path (without the leading slash) is path, or starts with it when it ends with '*'. */
    static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    private static MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl() == null ? "" : request.getRequestUrl().encodedPath().substring(1);
        Route route = ROUTES.get(path);
        if (route == null) {
            String longest = "";
            for (String key : ROUTES.keySet()) {
                if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1)) && key.length() > longest.length()) {
                    longest = key;
                }
            }
            route = ROUTES.get(longest);
        }
        if (route == null) {
            System.out.println("StandInServer: no route for " + request.getMethod() + " " + request.getPath());
            return new MockResponse().setResponseCode(404);
        }
        try {
            return route.answer(request);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** The request's JSON body, or an empty object when it has none. */
    static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        if (text.isEmpty()) return new JsonObject();
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The multipart request's parts by name: text for fields, bytes for files (and a file's name under "<name>.filename"). */
    static Map<String, Object> parts(RecordedRequest request) throws Exception {
        Map<String, Object> parts = new HashMap<>();
        String boundary = MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                Matcher name = NAME.matcher(disposition);
                if (!name.find()) continue;
                Matcher file = FILE_NAME.matcher(disposition);
                if (file.find()) parts.put(name.group(1) + ".filename", file.group(1));
                parts.put(name.group(1), disposition.contains("filename=") ? part.body().readByteArray() : part.body().readUtf8());
            }
        }
        return parts;
    }

    /** A query parameter of the request, or null. */
    static String query(RecordedRequest request, String name) {
        HttpUrl url = request.getRequestUrl();
        return url == null ? null : url.queryParameter(name);
    }

    /** A member of a JSON object as a string, or "" when absent or null. */
    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A 200 answer carrying value as JSON. */
    static MockResponse json(Object value) {
        String body = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The app's envelope: {code, message, result}; code 1000 is success. */
    static MockResponse result(int code, String message, Object result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (result != null) envelope.add("result", GSON.toJsonTree(result));
        return json(envelope);
    }

    /**
     * Machine translation from one language to another: Apertium's, where a mode for the pair is installed (the
     * app's codes become Apertium's three-letter ones, "en" to "eng"); the other pairs have no served translator
     * here, so their text is marked with its target language ("[es] good morning").
     */
    static String translate(String text, String from, String to) {
        if (modes == null) modes = Arrays.asList(run(new byte[0], "apertium", "-l").trim().split("\\s+"));
        String mode = iso3(from) + "-" + iso3(to);
        return modes.contains(mode) ? run(text.getBytes(StandardCharsets.UTF_8), "apertium", "-u", mode).trim() : "[" + to + "] " + text;
    }

    /** A language's three-letter code ("en-US" gives "eng"); "" for none ("auto", null). */
    private static String iso3(String language) {
        try {
            return Locale.forLanguageTag(String.valueOf(language).replace('_', '-')).getISO3Language();
        } catch (MissingResourceException e) {
            return "";
        }
    }

    /** What one of Debian's tools prints for input, given to it on its standard input and as the file that FILE names. */
    static String run(byte[] input, String... command) {
        try {
            File file = File.createTempFile("standin", null);
            try {
                Files.write(file.toPath(), input);
                String[] args = command.clone();
                for (int i = 0; i < args.length; i++) if (args[i].equals("FILE")) args[i] = file.getPath();
                Process process = new ProcessBuilder(args).redirectInput(file).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                file.delete();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
