/*
 * Maps a JSON answer holding a numeric Status and a Banks array of bank entries. getBanks returns
 * null when the Banks key is absent.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RocketPayBankList {

    @JsonProperty("Status")
    private int status;

    @JsonProperty("Banks")
    private List<RocketPayBankItem> banks;

    public int getStatus() {
        return status;
    }

    public List<RocketPayBankItem> getBanks() {
        return banks;
    }
}
