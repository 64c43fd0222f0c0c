/*
 * Quick bet settings that Jackson reads from and writes to the keys Amount, On and LanguageId,
 * ignoring any other key when reading.
 */
package model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Quick bet: on or off, and the amount one tap bets.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuickBetSettings {

    /**
     * Kept as a String, so no number parsing happens in this class.
     */
    @JsonProperty("Amount")
    private String amount;

    @JsonProperty("On")
    private boolean on;

    @JsonProperty("LanguageId")
    private int languageId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    /**
     * Has no getter here, but the value is still written out under LanguageId when the object is
     * serialized.
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
