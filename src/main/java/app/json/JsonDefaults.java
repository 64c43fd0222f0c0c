package app.json;

import com.fasterxml.jackson.databind.l_2;

import jsonnode.JsonObject;
import jsonnode.JsonRegistry;

/**
 * Builds a JSON object whose "type" is "any".
 */
@Deprecated
public class JsonDefaults {
    public static l_2 create()
    {
        final JsonObject json = JsonRegistry.instance.createObject();

        json.put("type", "any");


        return json;
    }
}
