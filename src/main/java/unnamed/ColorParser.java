/*
 * Parses a color from JSON numbers, given bare or inside an array, into a packed ARGB int. Red,
 * green and blue come first, and an optional fourth number is alpha, which defaults to fully
 * opaque. Values all within 0..1 are treated as fractions and scaled to 0..255.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueParser<Integer> {
  public static final ColorParser INSTANCE = new ColorParser();

  @Override public Integer parse(JsonReader reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }
    double r = reader.nextDouble();
    double g = reader.nextDouble();
    double b = reader.nextDouble();

    double a = 1;
    if (reader.peek() == JsonReader.Token.NUMBER) {
      a = reader.nextDouble();
    }

    if (isArray) {
      reader.endArray();
    }

    // Components given in the 0..1 range are scaled up to 0..255.
    if (r <= 1 && g <= 1 && b <= 1) {
      r *= 255;
      g *= 255;
      b *= 255;

      if (a <= 1) {
        a *= 255;
      }
    }

    // Casting truncates each value, so [1, 0.5, 0] becomes alpha 255, red 255, green 127 and blue
    // 0.
    return Color.argb((int) a, (int) r, (int) g, (int) b);
  }
}
