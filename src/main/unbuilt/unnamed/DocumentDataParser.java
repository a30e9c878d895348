/*
 * Reads one JSON object of text-document properties, keyed by short names, into a DocumentData.
 * Keys that are absent keep their defaults: null text and font, zero sizes and colors, CENTER
 * justification, and stroke over fill set to true. Unknown keys are skipped. Position and box size
 * are read as two-number arrays and multiplied by scale; all other numbers are used as read.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements JsonValueParser<DocumentData> {
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();
    /**
     * selectName returns the index of the matching name in this list, and the switch cases depend
     * on that index, so inserting a name shifts every case after it.
     */
    public static final JsonReader.Options OPTIONS = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

    @Override
    public DocumentData parse(JsonReader reader, float scale) throws IOException {
        String text = null;
        String fontName = null;
        float fontSize = 0.0f;
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        int tracking = 0;

        PointF boxSize = null;
        PointF position = null;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0f;
        // Stroke over fill is the only flag that defaults to true when its key is missing.
        boolean strokeOverFill = true;
        reader.beginObject();
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        while (reader.hasNext()) {
            // Names not in OPTIONS give -1, which goes to the default branch.
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    // Font size, tracking, line height and stroke width are not multiplied by
                    // scale; only position and box size are.
                    fontSize = (float) reader.nextDouble();
                    break;
                case 3:
                    int justificationValue = reader.nextInt();
                    // out-of-range values fall back to CENTER
                    if (justificationValue <= DocumentData.Justification.CENTER.ordinal() && justificationValue >= 0) {
                        // values() is indexed by ordinal, so 0 picks the first constant; only
                        // values from 0 up to CENTER's ordinal are accepted, and any constant
                        // declared after CENTER cannot be chosen.
                        justification = DocumentData.Justification.values()[justificationValue];
                        break;
                    } else {
                        justification = DocumentData.Justification.CENTER;
                        break;
                    }
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    fillColor = JsonColors.readColor(reader);
                    break;
                case 8:
                    strokeColor = JsonColors.readColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    float x = (float) reader.nextDouble();
                    float y = (float) reader.nextDouble();
                    // The array must hold exactly two numbers, because endArray expects the array
                    // to end right after them; for example, [10, 20] with scale 2 gives the point
                    // (20, 40).
                    position = new PointF(x * scale, y * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    float width = (float) reader.nextDouble();
                    float height = (float) reader.nextDouble();
                    boxSize = new PointF(width * scale, height * scale);
                    reader.endArray();
                    break;
                default:
                    // The name is skipped first and then its value, which may be a whole nested
                    // object or array.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // The arguments follow the constructor's order, which differs from the order of the keys
        // in OPTIONS.
        return new DocumentData(text, fontName, fontSize, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill, position, boxSize);
    }
}
