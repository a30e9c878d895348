/*
 * Stand-in for the maker's learning service (enhance/learn/..., learn/...), which can't be had here: the
 * languages to learn, the themes (word books) and their words as choice questions, served from a small
 * English word list in this file, and the study scores the app reports. A word's meaning is given in the
 * learner's language through the translation stand-in.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.body;
import static standin.StandInServer.json;
import static standin.StandInServer.query;
import static standin.StandInServer.result;
import static standin.StandInServer.text;
import static standin.StandInServer.translate;

final class LearnService {

    /** theme, word, US pronunciation, meaning, example sentence (spelling the word as listed: the question blanks it so). */
    private static final String[][] WORDS = {
            {"work", "meeting", "ˈmiːtɪŋ", "a time when people come together to talk", "The meeting starts at nine."},
            {"work", "deadline", "ˈdedlaɪn", "the time by which a job must be done", "We have to finish before the deadline."},
            {"work", "salary", "ˈsæləri", "money paid for a job every month", "Her salary went up this year."},
            {"work", "office", "ˈɔːfɪs", "a room where people work at desks", "He left the office late."},
            {"work", "colleague", "ˈkɑːliːɡ", "a person you work with", "My colleague helped me with the report."},
            {"work", "project", "ˈprɑːdʒekt", "a planned piece of work", "The project took three months."},
            {"travel", "ticket", "ˈtɪkɪt", "a paper that lets you travel or enter", "I bought a ticket for the train."},
            {"travel", "station", "ˈsteɪʃn", "a place where trains stop", "Where is the station?"},
            {"travel", "luggage", "ˈlʌɡɪdʒ", "the bags you take on a trip", "Our luggage was too heavy."},
            {"travel", "passport", "ˈpæspɔːrt", "a document you show at a border", "Keep your passport safe."},
            {"travel", "hotel", "hoʊˈtel", "a building where you pay to sleep", "The hotel is near the beach."},
            {"travel", "map", "mæp", "a drawing of a place", "We looked at the map to find the museum."},
            {"hobby", "guitar", "ɡɪˈtɑːr", "a musical instrument with strings", "She plays the guitar every evening."},
            {"hobby", "painting", "ˈpeɪntɪŋ", "making pictures with colours", "He relaxes by painting."},
            {"hobby", "garden", "ˈɡɑːrdn", "land where flowers and plants grow", "They grow tomatoes in the garden."},
            {"hobby", "novel", "ˈnɑːvl", "a long written story", "I read a novel on the weekend."},
            {"hobby", "chess", "tʃes", "a game for two players on a board", "My grandfather taught me chess."},
            {"hobby", "camera", "ˈkæmərə", "a device for taking photos", "He took the camera to the park."},
    };

    private static final String[] THEMES = {"work", "travel", "hobby"};

    /** The scores reported, by user or device and then by language pair. */
    private static final Map<String, Map<String, Integer>> SCORES = new ConcurrentHashMap<>();

    private LearnService() {
    }

    static void register() {
        StandInServer.route("enhance/learn/language", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1000);
            JsonArray languages = new JsonArray();
            languages.add("en");
            answer.add("data", languages);
            answer.addProperty("message", "success");
            return json(answer);
        });
        StandInServer.route("enhance/learn/purpose", request -> {
            String learner = query(request, "main_nation");
            JsonObject themes = new JsonObject();
            for (String theme : THEMES) {
                JsonObject item = new JsonObject();
                String name = Character.toUpperCase(theme.charAt(0)) + theme.substring(1);
                item.addProperty("name", learner == null || learner.equals("en") ? name : translate(name, "en", learner));
                item.addProperty("size", book(theme).size());
                item.addProperty("key", theme);
                themes.add(theme, item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1000);
            answer.add("data", themes);
            answer.addProperty("message", "success");
            return json(answer);
        });
        StandInServer.route("enhance/learn/content", request -> questions(request, "bookCode", "option"));
        StandInServer.route("enhance/learn/question-bank", request -> questions(request, "themeKey", "to"));
        StandInServer.route("learn/question-bank", request -> questions(request, "themeKey", "to"));
        StandInServer.route("learn/score/report", request -> {
            JsonObject body = body(request);
            String user = text(body, "gmail_id").isEmpty() ? text(body, "unique_id") : text(body, "gmail_id");
            String pair = text(body, "language_pair");
            if (user.isEmpty() || pair.isEmpty() || !body.has("score")) return result(1001, "missing user or score", null);
            SCORES.computeIfAbsent(user, key -> new ConcurrentHashMap<>()).merge(pair, body.get("score").getAsInt(), Math::max);
            return result(1000, "success", null);
        });
        StandInServer.route("learn/score/mine", request -> {
            String uid = query(request, "uid");
            String user = uid == null || uid.isEmpty() ? query(request, "deviceId") : uid;
            JsonArray levels = new JsonArray();
            SCORES.getOrDefault(user == null ? "" : user, Map.of()).forEach((pair, score) -> {
                JsonObject level = new JsonObject();
                level.addProperty("key", pair);
                level.addProperty("score", score);
                levels.add(level);
            });
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1000);
            answer.addProperty("message", "success");
            answer.add("data", levels);
            return json(answer);
        });
    }

    /** The words of a theme; a book that is no theme (the lock screen's "default" and "beginner") holds them all. */
    private static List<String[]> book(String key) {
        List<String[]> words = new ArrayList<>();
        boolean theme = List.of(THEMES).contains(key);
        for (String[] word : WORDS) {
            if (!theme || word[0].equals(key)) words.add(word);
        }
        return words;
    }

    /** A page (1-based page, pageSize) of the book's words as choice questions, meanings in the learner's language "from". */
    private static MockResponse questions(RecordedRequest request, String bookName, String languageName) {
        String key = query(request, bookName);
        String learned = query(request, languageName);
        String learner = query(request, "from");
        int page;
        int pageSize;
        try {
            page = Integer.parseInt(query(request, "page"));
            pageSize = Integer.parseInt(query(request, "pageSize"));
        } catch (NumberFormatException e) {
            page = 0;
            pageSize = 0;
        }
        if (key == null || key.isEmpty() || page < 1 || pageSize < 1) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("code", 1001);
            refusal.addProperty("message", "missing " + bookName + ", page or pageSize");
            return json(refusal);
        }
        List<String[]> words = book(key);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, words.size()); i++) {
            String[] word = words.get(i);
            List<String> choices = new ArrayList<>();
            for (int k = 0; k < Math.min(4, words.size()); k++) choices.add(words.get((i + k * 5) % words.size())[1]);
            Collections.rotate(choices, i);
            JsonArray options = new JsonArray();
            choices.forEach(options::add);
            JsonObject choice = new JsonObject();
            choice.addProperty("def", learner == null || learner.equals(learned) ? word[3] : translate(word[3], learned, learner));
            choice.add("options", options);
            choice.addProperty("question", word[4]);
            choice.addProperty("us_pron", word[2]);
            choice.addProperty("word", word[1]);
            choice.addProperty("language_code", learned);
            JsonObject item = new JsonObject();
            item.add("choice", choice);
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.add("data", data);
        answer.addProperty("message", "success");
        return json(answer);
    }
}
