/*
 * Reads one rectangle-shape object from a Lottie JSON stream into a RectangleShape. Switch cases 0
 * to 4 follow the key order in NAMES, and position and size go to the animatable parsers. Keys
 * that are absent leave name, position and size null and hidden false. The reversed flag starts as
 * d == 3, and a "d" key overrides it with the same test.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class RectangleShapeParser {
    public static final JsonReader.ua NAMES = JsonReader.ua.ua("nm", "p", "s", "hd", "d");

    public static RectangleShape parse(JsonReader reader, LottieComposition2 composition, int d) throws IOException {
        boolean reversed = d == 3;
        String name = null;
        AnimatablePathValue<PointF, PointF> position = null;
        AnimatableFloatValue size = null;
        boolean hidden = false;

        while (reader.uj()) {
            switch (reader.o(NAMES)) {
                case 0:
                    name = reader.ux();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parse(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    hidden = reader.uk();
                    break;
                case 4:
                    reversed = reader.um() == 3;
                    break;
                default:
                    reader.s();
                    reader.u();
            }
        }

        return new RectangleShape(name, position, size, hidden, reversed);
    }
}
