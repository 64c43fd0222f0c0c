/*
 * Reads three location strings: country, city and registered country, each null when its key is
 * absent.
 */
package com.selvetia.totogaming.model.rest.data.response.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CountryAndCityResponse {

    @JsonProperty("Country")
    private String country;

    @JsonProperty("City")
    private String city;

    /**
     * This is read separately from Country, so the two values can differ within one response.
     */
    @JsonProperty("RegisteredCountry")
    private String registeredCountry;

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getRegisteredCountry() {
        return registeredCountry;
    }
}
