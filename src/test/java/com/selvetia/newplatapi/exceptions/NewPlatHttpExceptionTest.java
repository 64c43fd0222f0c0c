/*
 * Checks that the JSON-body constructor reads the code, message and errors, with an empty error
 * object still counted as an entry, and that the no-argument constructor gives code 0 and an empty
 * error list.
 */
package com.selvetia.newplatapi.exceptions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewPlatHttpExceptionTest {

    @Test
    public void readsCodeMessageAndErrorsFromTheBody() {
        NewPlatHttpException e = new NewPlatHttpException(
                "{\"code\":422,\"message\":\"Invalid amount\",\"errors\":[{\"field\":\"amount\"},{}],\"trace\":1}");
        assertEquals(422, e.getCode());
        assertEquals("Invalid amount", e.getMessage());
        assertEquals(2, e.getErrors().size());

        NewPlatHttpException empty = new NewPlatHttpException();
        assertEquals(0, empty.getCode());
        assertEquals(0, empty.getErrors().size());
    }
}
