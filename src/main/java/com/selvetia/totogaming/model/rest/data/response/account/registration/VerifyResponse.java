/*
 * Reads two success flags from a JSON answer, SuccessVerify and SuccessRegistr. Either flag is
 * false when its key is absent, because primitive booleans default to false.
 */
package com.selvetia.totogaming.model.rest.data.response.account.registration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyResponse {

    @JsonProperty("SuccessVerify")
    private boolean successVerify;

    @JsonProperty("SuccessRegistr")
    private boolean successRegistr;

    public boolean isSuccessVerify() {
        return successVerify;
    }

    public boolean isSuccessRegistr() {
        return successRegistr;
    }
}
