/*
 * Holds one document type read from JSON, a long Id and a Name. A missing Id leaves the id at
 * zero, and a missing Name leaves it null.
 */
package com.selvetia.totogaming.model.rest.data.response.account.registration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentTypes {

    @JsonProperty("Id")
    private long id;

    @JsonProperty("Name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
