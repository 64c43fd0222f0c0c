/*
 * Builds a new mutable Jackson object node holding only the field type set to "any"; every call
 * returns a separate node.
 */
package app.json;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Builds a JSON object whose "type" is "any".
 */
@Deprecated
public class JsonDefaults {
    public static JsonNode create()
    {
        final ObjectNode json = JsonNodeFactory.instance.objectNode();

        json.put("type", "any");


        return json;
    }
}
