/*
 * Reads one bank's slug and name from Slug and BankName, each null when absent.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnvoyPayBankItem {

    /**
     * The slug is kept as a string exactly as received.
     */
    @JsonProperty("Slug")
    private String slug;

    @JsonProperty("BankName")
    private String bankName;

    public String getSlug() {
        return slug;
    }

    public String getBankName() {
        return bankName;
    }
}
