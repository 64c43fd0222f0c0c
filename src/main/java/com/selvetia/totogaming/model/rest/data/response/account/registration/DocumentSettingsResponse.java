/*
 * Reads a JSON answer whose DocumentTypes array becomes a list of document types, each with an id
 * and a name. The list stays null if the key is missing.
 */
package com.selvetia.totogaming.model.rest.data.response.account.registration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentSettingsResponse {

    @JsonProperty("DocumentTypes")
    private List<DocumentTypes> documentTypes;

    public List<DocumentTypes> getDocumentTypes() {
        return documentTypes;
    }
}
