/*
 * Stand-in for the maker's picture recognition service (enhance/ocr/text-detection and
 * enhance/ocr/lookup-word), which can't be had here. Text recognition is what no served package does
 * here: the text found is one block covering the picture that tells its size ("Picture 640x480"),
 * translated by the stand-in translation; a looked-up word is the word of that text under the point.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.json;
import static standin.StandInServer.parts;
import static standin.StandInServer.result;
import static standin.StandInServer.translate;

final class OcrService {


    private OcrService() {
    }

    static void register() {
        StandInServer.route("enhance/ocr/text-detection", request -> {
            Map<String, Object> parts = parts(request);
            BufferedImage image = image(parts);
            if (image == null) return result(1001, "missing image", null);
            String from = text(parts, "from");
            String to = text(parts, "to");
            int width = image.getWidth();
            int height = image.getHeight();
            String found = "Picture " + width + "x" + height;
            JsonObject annotation = new JsonObject();
            annotation.addProperty("degree", 0);
            annotation.addProperty("locale", from.isEmpty() || from.equals("auto") ? "en" : from);
            annotation.addProperty("description", found);
            annotation.addProperty("translation", translate(found, to));
            annotation.addProperty("textColorHex", "#000000");
            JsonArray vertices = new JsonArray();
            for (int[] corner : new int[][] {{0, 0}, {width, 0}, {width, height}, {0, height}}) {
                JsonObject vertex = new JsonObject();
                vertex.addProperty("x", corner[0]);
                vertex.addProperty("y", corner[1]);
                vertices.add(vertex);
            }
            JsonObject poly = new JsonObject();
            poly.add("vertices", vertices);
            annotation.add("boundingPoly", poly);
            JsonArray annotations = new JsonArray();
            annotations.add(annotation);
            JsonObject answer = new JsonObject();
            answer.add("textAnnotations", annotations);
            answer.addProperty("imageBase64", "");
            answer.addProperty("imagePath", "");
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/ocr/lookup-word", request -> {
            Map<String, Object> parts = parts(request);
            BufferedImage image = image(parts);
            JsonObject answer = new JsonObject();
            if (image == null) {
                answer.addProperty("code", 1001);
                answer.addProperty("message", "missing image");
                return json(answer);
            }
            // The point is in the picture's left half: the first word, else the size.
            int x = Integer.parseInt(text(parts, "x").isEmpty() ? "0" : text(parts, "x"));
            String word = x < image.getWidth() / 2 ? "Picture" : image.getWidth() + "x" + image.getHeight();
            String to = text(parts, "to");
            JsonObject data = new JsonObject();
            data.addProperty("word", word);
            data.addProperty("translated", translate(word, to));
            data.addProperty("from", text(parts, "from"));
            data.addProperty("to", to);
            answer.addProperty("code", 1000);
            answer.addProperty("message", "success");
            answer.add("data", data);
            return json(answer);
        });
    }

    /** The picture among the parts (the first file), or null. */
    private static BufferedImage image(Map<String, Object> parts) throws Exception {
        for (Object value : parts.values()) {
            if (value instanceof byte[]) return ImageIO.read(new ByteArrayInputStream((byte[]) value));
        }
        return null;
    }

    private static String text(Map<String, Object> parts, String name) {
        Object value = parts.get(name);
        return value instanceof String ? (String) value : "";
    }
}
