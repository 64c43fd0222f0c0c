/*
 * Jackson body carrying the old and new password under OldPassword and NewPassword, with unknown
 * fields ignored.
 */
package com.selvetia.totogaming.model.rest.data.request.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangePasswordRequest {

    @JsonProperty("OldPassword")
    private String oldPassword;

    @JsonProperty("NewPassword")
    private String newPassword;

    /**
     * No-argument constructor for Jackson; both passwords stay null.
     */
    public ChangePasswordRequest() {
    }

    public ChangePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
