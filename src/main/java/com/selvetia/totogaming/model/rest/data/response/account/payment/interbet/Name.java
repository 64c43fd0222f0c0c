/*
 * Reads a single Name string, used as each element of the list in Data.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.interbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Name {

    /**
     * This is null when the key is missing.
     */
    @JsonProperty("Name")
    private String name;

    public String getName() {
        return name;
    }
}
