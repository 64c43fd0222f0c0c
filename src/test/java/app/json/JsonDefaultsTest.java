/*
 * Pins that JsonDefaults.create() serialises to exactly one field, type, set to any.
 */
package app.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonDefaultsTest {

    @Test
    public void createGivesAnyType() {
        assertEquals("{\"type\":\"any\"}", JsonDefaults.create().toString());
    }
}
