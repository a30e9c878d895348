/*
 * Stand-in for the maker's offline translation service (enhance/offline/...) and its pack host
 * (models.example, reached through the setting), which can't be had here: the text-model catalogue, the
 * signed-in user's download address, and the pack itself, made by OfflinePack. The catalogue names the
 * pack by its MD5, which the app checks after the download. The text translation language list
 * (TranslateService's) also gives each pack language its own pack pairing it with English
 * (offline_translate/<pair>.zip on this server) and that pack's MD5 as its checksum.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static standin.StandInServer.json;
import static standin.StandInServer.query;
import static standin.StandInServer.result;

final class OfflineService {

    /** The languages the pack translates between. */
    private static final String[] LANGUAGES = {"en", "de", "es", "fr", "it", "pt", "ru", "zh", "ja", "hi"};
    private static final String KEY = "offline_mode/standin.zip";
    private static final long VERSION = 9;

    private static byte[] pack;

    private OfflineService() {
    }

    static void register() {
        StandInServer.route("enhance/offline/text-models", request -> {
            String lang = query(request, "lang");
            Locale shown = Locale.forLanguageTag(lang == null ? "en" : lang);
            JsonArray languages = new JsonArray();
            for (String code : LANGUAGES) {
                JsonObject language = new JsonObject();
                language.addProperty("code", code);
                language.addProperty("name", Locale.forLanguageTag(code).getDisplayLanguage(shown));
                languages.add(language);
            }
            byte[] zip = pack();
            JsonObject model = new JsonObject();
            model.addProperty("key", KEY);
            model.addProperty("md5", md5(zip));
            model.addProperty("size", (zip.length + (1 << 20) - 1) >> 20);
            model.addProperty("version", VERSION);
            model.addProperty("versionName", "standin-" + VERSION);
            JsonObject text = new JsonObject();
            text.addProperty("text_language", LANGUAGES.length + " offline languages supported");
            text.addProperty("text_size", model.get("size").getAsLong() + " MB download size");
            text.addProperty("text_support", "Support text translation without internet connection");
            text.addProperty("text_detection", "Language auto-detection");
            JsonObject bean = new JsonObject();
            bean.add("languages", languages);
            bean.add("model", model);
            bean.add("text", text);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1000);
            answer.add("data", bean);
            answer.addProperty("message", "success");
            return json(answer);
        });
        StandInServer.route("enhance/offline/model-url", request -> {
            if (DocumentService.user(request) == null) return result(1001, "sign in first", null);
            if (!KEY.equals(query(request, "key"))) return result(1001, "no such model", null);
            return result(1000, "success", "https://models.example/" + KEY);
        });
        StandInServer.route("offline_mode/*", request -> {
            if (!request.getRequestUrl().encodedPath().equals("/" + KEY)) return new MockResponse().setResponseCode(404);
            return serve(request, pack());
        });
        StandInServer.route("v1/language_list/text/translate", request -> {
            JsonObject answer = JsonParser.parseString(TranslateService.languages(request).getBody().readUtf8()).getAsJsonObject();
            for (JsonElement item : answer.getAsJsonArray("data")) {
                String code = item.getAsJsonObject().get("code").getAsString();
                if (code.equals("en") || !Arrays.asList(LANGUAGES).contains(code)) continue;
                String name = pair(code);
                JsonObject translate = new JsonObject();
                translate.addProperty("code", code);
                translate.addProperty("url", request.getRequestUrl().resolve("/offline_translate/" + name + ".zip").toString());
                translate.addProperty("checksum", md5(OfflinePack.zip(name, languages(name.split("_")))));
                translate.addProperty("version", VERSION);
                item.getAsJsonObject().add("translate", translate);
            }
            return json(answer);
        });
        StandInServer.route("offline_translate/*", request -> {
            for (String code : LANGUAGES) {
                String name = pair(code);
                if (!code.equals("en") && request.getRequestUrl().encodedPath().equals("/offline_translate/" + name + ".zip")) {
                    return serve(request, OfflinePack.zip(name, languages(name.split("_"))));
                }
            }
            return new MockResponse().setResponseCode(404);
        });
    }

    /** The pack of a language with English, named as the app's own list names them (the two codes in alphabetical order). */
    private static String pair(String code) {
        return code.compareTo("en") < 0 ? code + "_en" : "en_" + code;
    }

    private static List<String[]> languages(String... codes) {
        List<String[]> languages = new ArrayList<>();
        for (String code : codes) languages.add(new String[] {code, Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH)});
        return languages;
    }

    private static String md5(byte[] data) {
        return okio.ByteString.of(data).md5().hex();
    }

    /** A pack from the byte its Range asks for. */
    private static MockResponse serve(RecordedRequest request, byte[] zip) {
        String range = request.getHeader("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from >= zip.length) return new MockResponse().setResponseCode(416);
        return new MockResponse().setResponseCode(from == 0 ? 200 : 206).setHeader("Content-Type", "application/zip")
                .setBody(new Buffer().write(zip, from, zip.length - from));
    }

    private static synchronized byte[] pack() throws java.io.IOException {
        if (pack == null) {
            String name = KEY.substring(KEY.lastIndexOf('/') + 1);
            pack = OfflinePack.zip(name.substring(0, name.lastIndexOf('.')), languages(LANGUAGES));
        }
        return pack;
    }
}
