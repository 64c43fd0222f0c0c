/*
 * Reads a single integer Priority from JSON, which is left at zero when absent; all other keys are
 * ignored.
 */
package com.selvetia.totogaming.model.rest.data.response.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LastMinuteMatch {

    @JsonProperty("Priority")
    private int priority;

    public int getPriority() {
        return priority;
    }
}
