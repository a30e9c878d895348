package unnamed;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Turns a JSON node into the given type; throws JsonParseException on failure.
 */
public interface TypedDeserializer {
    <T> T deserialize(JsonNode json, Type type) throws JsonParseException;
}
