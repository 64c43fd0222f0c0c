/*
 * Carries one birth date string, sent under the JSON key BirthDate.
 */
package com.selvetia.totogaming.model.rest.data.request.account.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EditClientBirthdatePayload {

    @JsonProperty("BirthDate")
    private String birthDate;

    public EditClientBirthdatePayload() {
    }

    /**
     * The value is stored as given, with no format check and no null check.
     */
    public EditClientBirthdatePayload(String birthDate) {
        this.birthDate = birthDate;
    }
}
