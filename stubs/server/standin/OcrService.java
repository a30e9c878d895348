/*
 * Stand-in for the maker's picture recognition service (enhance/ocr/text-detection and
 * enhance/ocr/lookup-word), which can't be had here. The picture is read by Debian's tesseract (its English
 * model, the one installed): the text found is each line it reads, with its box, translated as StandInServer
 * translates; a looked-up word is the word whose box holds the point, else the nearest one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.json;
import static standin.StandInServer.parts;
import static standin.StandInServer.result;
import static standin.StandInServer.run;
import static standin.StandInServer.translate;

final class OcrService {

    private OcrService() {
    }

    static void register() {
        StandInServer.route("enhance/ocr/text-detection", request -> {
            Map<String, Object> parts = parts(request);
            byte[] picture = picture(parts);
            if (picture == null) return result(1001, "missing image", null);
            String from = text(parts, "from").isEmpty() || text(parts, "from").equals("auto") ? "en" : text(parts, "from");
            JsonArray annotations = new JsonArray();
            for (String[] line : read(picture, "4")) {
                int left = Integer.parseInt(line[6]);
                int top = Integer.parseInt(line[7]);
                int right = left + Integer.parseInt(line[8]);
                int bottom = top + Integer.parseInt(line[9]);
                JsonObject annotation = new JsonObject();
                annotation.addProperty("degree", 0);
                annotation.addProperty("locale", from);
                annotation.addProperty("description", line[11]);
                annotation.addProperty("translation", translate(line[11], from, text(parts, "to")));
                annotation.addProperty("textColorHex", "#000000");
                JsonArray vertices = new JsonArray();
                for (int[] corner : new int[][] {{left, top}, {right, top}, {right, bottom}, {left, bottom}}) {
                    JsonObject vertex = new JsonObject();
                    vertex.addProperty("x", corner[0]);
                    vertex.addProperty("y", corner[1]);
                    vertices.add(vertex);
                }
                JsonObject poly = new JsonObject();
                poly.add("vertices", vertices);
                annotation.add("boundingPoly", poly);
                annotations.add(annotation);
            }
            JsonObject answer = new JsonObject();
            answer.add("textAnnotations", annotations);
            answer.addProperty("imageBase64", "");
            answer.addProperty("imagePath", "");
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/ocr/lookup-word", request -> {
            Map<String, Object> parts = parts(request);
            byte[] picture = picture(parts);
            JsonObject answer = new JsonObject();
            if (picture == null) {
                answer.addProperty("code", 1001);
                answer.addProperty("message", "missing image");
                return json(answer);
            }
            // the word whose box holds the point (at no distance from it), else the nearest; none when no word is read
            int x = Integer.parseInt(text(parts, "x").isEmpty() ? "0" : text(parts, "x"));
            int y = Integer.parseInt(text(parts, "y").isEmpty() ? "0" : text(parts, "y"));
            String word = null;
            double nearest = Double.MAX_VALUE;
            for (String[] found : read(picture, "5")) {
                int left = Integer.parseInt(found[6]);
                int top = Integer.parseInt(found[7]);
                double distance = Math.hypot(Math.max(0, Math.max(left - x, x - left - Integer.parseInt(found[8]))),
                        Math.max(0, Math.max(top - y, y - top - Integer.parseInt(found[9]))));
                if (distance < nearest) {
                    nearest = distance;
                    word = found[11].replaceAll("^\\p{P}+|\\p{P}+$", "");
                }
            }
            String from = text(parts, "from");
            String to = text(parts, "to");
            JsonObject data = new JsonObject();
            if (word != null) {
                data.addProperty("word", word);
                data.addProperty("translated", translate(word, from.isEmpty() || from.equals("auto") ? "en" : from, to));
            }
            data.addProperty("from", from);
            data.addProperty("to", to);
            answer.addProperty("code", 1000);
            answer.addProperty("message", "success");
            answer.add("data", data);
            return json(answer);
        });
    }

    /** The picture among the parts (the first file), or null. */
    private static byte[] picture(Map<String, Object> parts) {
        for (Object value : parts.values()) {
            if (value instanceof byte[]) return (byte[]) value;
        }
        return null;
    }

    /**
     * What tesseract reads in a picture at one level, 4 the lines and 5 the words, as rows of its TSV: level, page,
     * block, paragraph, line, word, left, top, width, height, confidence, text (a line's text is its words').
     */
    static List<String[]> read(byte[] picture, String level) {
        List<String[]> rows = new ArrayList<>();
        for (String row : run(picture, "tesseract", "FILE", "stdout", "tsv").split("\n")) {
            String[] column = row.split("\t", -1);
            if (column.length != 12) continue;
            if (column[0].equals(level)) rows.add(column);
            else if (column[0].equals("5") && !rows.isEmpty()) rows.get(rows.size() - 1)[11] = (rows.get(rows.size() - 1)[11] + " " + column[11]).trim();
        }
        rows.removeIf(row -> row[11].isBlank());
        return rows;
    }

    private static String text(Map<String, Object> parts, String name) {
        Object value = parts.get(name);
        return value instanceof String ? (String) value : "";
    }
}
