/*
 * Sends a single verification code under the JSON key Code.
 */
package com.selvetia.totogaming.model.rest.data.request.account.verification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyEmailPhoneRequest {

    /**
     * There is no getter, so only this annotation lets Jackson serialize the field.
     */
    @JsonProperty("Code")
    private String code;

    public VerifyEmailPhoneRequest() {
    }

    public VerifyEmailPhoneRequest(String code) {
        this.code = code;
    }
}
