/*
 * Jackson body of Login, Password and an optional VerificationKey. The constructor sets the first
 * two, and setVerificationKey adds the key afterwards when needed.
 */
package com.selvetia.totogaming.model.rest.data.request.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDataPayloadPartner {

    @JsonProperty("Login")
    private String login;

    @JsonProperty("Password")
    private String password;

    @JsonProperty("VerificationKey")
    private String verificationKey;

    public UserDataPayloadPartner() {
    }

    public UserDataPayloadPartner(String login, String password) {
        this.login = login;
        this.password = password;
    }

    /**
     * Until this is called, verificationKey stays null.
     */
    public void setVerificationKey(String verificationKey) {
        this.verificationKey = verificationKey;
    }
}
