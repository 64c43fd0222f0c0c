/*
 * Collects the registration fields, each under a capitalized JSON key. The object is built with
 * the implicit no-argument constructor and then filled through setters, and any field left unset
 * stays null. Email, password and mobile number also have getters. Promo code, verification key,
 * language id and birth date can only be set from Java, but Jackson still writes them because
 * their @JsonProperty annotations expose the private fields.
 */
package com.selvetia.totogaming.model.rest.data.request.account.registration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationTwoStepUserInfo {

    @JsonProperty("Email")
    private String email;

    @JsonProperty("Password")
    private String password;

    @JsonProperty("MobileNumber")
    private String mobileNumber;

    @JsonProperty("PromoCode")
    private String promoCode;

    @JsonProperty("VerificationKey")
    private String verificationKey;

    /**
     * The language id is held as a string, so Jackson writes it as a quoted JSON value even when
     * it looks numeric.
     */
    @JsonProperty("LanguageId")
    private String languageId;

    /**
     * This is a plain string, so whatever date format the caller sets is sent unchanged.
     */
    @JsonProperty("BirthDate")
    private String birthDate;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setVerificationKey(String verificationKey) {
        this.verificationKey = verificationKey;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
