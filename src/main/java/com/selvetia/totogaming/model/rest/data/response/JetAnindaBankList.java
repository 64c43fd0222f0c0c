/*
 * Reads the JetAnindaBankItem entries found under the JSON key Banks.
 */
package com.selvetia.totogaming.model.rest.data.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.JetAnindaBankItem;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JetAnindaBankList {

    /**
     * The list is null rather than empty when Banks is missing, so guard it before looping.
     */
    @JsonProperty("Banks")
    private List<JetAnindaBankItem> banks;

    public List<JetAnindaBankItem> getBanks() {
        return banks;
    }
}
