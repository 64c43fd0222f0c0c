/*
 * Deserializes the client record: identity and tokens, contact details, currency settings, a sync
 * status and sport id, and a nested balance object and settings object, all under capitalized JSON
 * keys. Most fields are set only by Jackson and read through getters. Balance and settings also
 * have setters, so a separately obtained object can be placed into an existing instance. Birth
 * date, country, city and registered country code have setters but no getters, so Java code writes
 * them and only JSON serialization reads them back.
 */
package com.selvetia.totogaming.model.rest.data.response.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selvetia.totogaming.model.rest.data.response.account.balance.UserBalanceDetails;

/**
 * The logged-in client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserData {

    /**
     * This is a primitive int, so a missing Id key leaves 0.
     */
    @JsonProperty("Id")
    private int id;

    /**
     * Token and GameToken are two separate strings, and each is null when its key is absent.
     */
    @JsonProperty("Token")
    private String token;

    @JsonProperty("GameToken")
    private String gameToken;

    @JsonProperty("Username")
    private String username;

    @JsonProperty("FullName")
    private String fullName;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("SecondaryPhone")
    private String secondaryPhone;

    /**
     * This is an int that defaults to 0 when the key is missing.
     */
    @JsonProperty("CurrencyRounding")
    private int currencyRounding;

    @JsonProperty("CurrencyShortName")
    private String currencyShortName;

    /**
     * No values are defined in this class, and a missing key reads as 0.
     */
    @JsonProperty("SyncStatus")
    private int syncStatus;

    @JsonProperty("SportId")
    private int sportId;

    /**
     * Jackson binds this nested JSON object to UserBalanceDetails; it is null when the key is
     * absent.
     */
    @JsonProperty("UserBalanceDetails")
    private UserBalanceDetails userBalanceDetails;

    /**
     * Jackson binds this nested JSON object to UserSettings; it is null when the key is absent.
     */
    @JsonProperty("UserSettings")
    private UserSettings userSettings;

    @JsonProperty("BirthDate")
    private String birthDate;

    @JsonProperty("Country")
    private String country;

    @JsonProperty("City")
    private String city;

    @JsonProperty("RegisteredCountryCode")
    private String registeredCountryCode;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getGameToken() {
        return gameToken;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getSecondaryPhone() {
        return secondaryPhone;
    }

    public int getCurrencyRounding() {
        return currencyRounding;
    }

    public String getCurrencyShortName() {
        return currencyShortName;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public int getSportId() {
        return sportId;
    }

    public UserBalanceDetails getUserBalanceDetails() {
        return userBalanceDetails;
    }

    /**
     * This replaces the balance object in place and leaves every other field as it was read.
     */
    public void setUserBalanceDetails(UserBalanceDetails userBalanceDetails) {
        this.userBalanceDetails = userBalanceDetails;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    /**
     * This replaces the settings object in place and leaves every other field unchanged.
     */
    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    /**
     * The setter has no matching getter, and the annotation still makes Jackson serialize the
     * field.
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * This is written only from Java code or by Jackson, since no getter exists.
     */
    public void setRegisteredCountryCode(String registeredCountryCode) {
        this.registeredCountryCode = registeredCountryCode;
    }
}
