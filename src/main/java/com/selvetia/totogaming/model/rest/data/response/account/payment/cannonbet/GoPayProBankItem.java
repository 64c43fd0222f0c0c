/*
 * Reads one bank's slug and display name from the keys Slug and Name.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoPayProBankItem {

    /**
     * The slug is a plain string, and it is null when the key is missing.
     */
    @JsonProperty("Slug")
    private String slug;

    @JsonProperty("Name")
    private String name;

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }
}
