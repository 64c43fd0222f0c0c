/*
 * Holds one entry of a payway map: an alias plus the list of Name objects found under the key
 * Name.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.interbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

    @JsonProperty("Alias")
    private String alias;

    /**
     * The key Name holds a JSON array of objects, each bound to the Name class; the list is null
     * when absent.
     */
    @JsonProperty("Name")
    private List<Name> name;

    public String getAlias() {
        return alias;
    }

    public List<Name> getName() {
        return name;
    }
}
