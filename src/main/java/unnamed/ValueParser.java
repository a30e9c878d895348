package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Turns the JSON value at the reader's position into V. The scale factor is passed through for
 * values that depend on it.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
