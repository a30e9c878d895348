/*
 * Reads one shape object from a Lottie JSON stream, matching each key by its position in OPTIONS:
 * nm sets the name, c and o become float animations parsed the same way, tr goes to LayerParser,
 * and hd sets the hidden flag.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {
   /**
    * The key order here fixes the indices tested below (0 nm, 1 c, 2 o, 3 tr, 4 hd); reordering
    * the keys would break that mapping.
    */
   public static final JsonReader.Options OPTIONS = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

   public static ShapeData parseShape(JsonReader reader, LottieComposition2 composition) throws IOException {
      String name = null;
      FloatAnimation width = null;
      FloatAnimation opacity = null;
      AnimatableShape parse = null;
      boolean hidden = false;

      while(reader.uj()) {
         int n = reader.o(OPTIONS);
         if (n != 0) {
            if (n != 1) {
               if (n != 2) {
                  if (n != 3) {
                     if (n != 4) {
                        reader.u();
                     } else {
                        hidden = reader.uk();
                     }
                  } else {
                     parse = LayerParser.parse(reader, composition);
                  }
               } else {
                  opacity = AnimatableParser.parseFloat(reader, composition, false);
               }
            } else {
               width = AnimatableParser.parseFloat(reader, composition, false);
            }
         } else {
            name = reader.ux();
         }
      }

      // Keys absent from the JSON leave their value null, and hidden stays false.
      return new ShapeData(name, width, opacity, parse, hidden);
   }
}
