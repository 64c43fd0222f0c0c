/*
 * Reads an OK flag and a JSON object of payways keyed by string, with each value bound to Data.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.interbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterKassaOutputPayways {

    /**
     * This is false when the key is missing.
     */
    @JsonProperty("OK")
    private boolean oK;

    /**
     * JSON object keys become map keys, and each value object is deserialized as Data; the map is
     * null when absent.
     */
    @JsonProperty("Data")
    private Map<String, Data> data;

    public boolean isOK() {
        return oK;
    }

    public Map<String, Data> getData() {
        return data;
    }
}
