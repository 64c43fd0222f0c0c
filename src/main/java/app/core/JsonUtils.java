/*
 * Converts objects to JSON text and back through one Jackson mapper. A processing failure in
 * either direction returns null instead of throwing, so callers must treat null as "no value".
 */
package app.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson writing and reading; a failure gives null.
 */
public final class JsonUtils {

    /**
     * Both methods share this one mapper instead of building one per call.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeReference<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            return null;
        }
    }
}
