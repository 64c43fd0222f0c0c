/*
 * Holds one bank entry that Jackson reads from a JSON answer, with its id and title under BankId
 * and BankTitle. Any other keys are skipped.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RocketPayBankItem {

    @JsonProperty("BankId")
    private String bankId;

    @JsonProperty("BankTitle")
    private String bankTitle;

    public String getBankId() {
        return bankId;
    }

    public String getBankTitle() {
        return bankTitle;
    }
}
