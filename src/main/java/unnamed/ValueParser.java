/*
 * Declares a JSON-to-value parser, where `parse` reads one value from the reader using a float
 * scale. It also has static helpers that turn possibly null or malformed strings into numbers or
 * text.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;

    /** The push receiver's field readers: a missing or malformed value reads as 0 (data as ""). */
    static int parseInt(String value) {
        try {
            // Input is trimmed, so " 42 " gives 42. "4.2" and "3000000000", which overflows int,
            // both throw `NumberFormatException` and give 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    static long parseNumber(String value) {
        // Same as `parseLong`, so "3000000000" gives 3000000000L here even though `parseInt` gives
        // 0.
        return parseLong(value);
    }

    static String parseData(String value) {
        return value == null ? "" : value;
    }
}
