package com.selvetia.totogaming.model.rest.data.response.account.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sportbet.sport.R;

/**
 * An uploaded document and its review status (1 pending, 8 approved, 2 rejected).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadStatusResponse {

    @JsonProperty("DocumentName")
    private String documentName;

    @JsonProperty("Status")
    private int status;

    public String getDocumentName() {
        return documentName;
    }

    public int getStatus() {
        return status;
    }

    /** The badge shape of the status. */
    public int getStatusBackgroundShape() {
        return status == 8 ? R.drawable.status_approved : status == 2 ? R.drawable.status_rejected : R.drawable.status_pending;
    }

    /** The badge text colour of the status. */
    public int getStatusTextColor() {
        return status == 8 ? R.color.status_approved_text : status == 2 ? R.color.status_rejected_text : R.color.status_pending_text;
    }
}
