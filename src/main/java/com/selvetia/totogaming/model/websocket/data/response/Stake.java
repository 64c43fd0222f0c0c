package com.selvetia.totogaming.model.websocket.data.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One betting option of a match with its odds (factor).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Stake {

    @JsonProperty("ID")
    private long id;

    @JsonProperty("MID")
    private int matchId;

    @JsonProperty("STID")
    private int stakeTypeId;

    @JsonProperty("SOID")
    private int stakeOrderingId;

    @JsonProperty("N")
    private String name;

    @JsonProperty("F")
    private double factor;

    @JsonProperty("A")
    private String argument;

    @JsonProperty("ACT")
    private boolean active = true;

    @JsonProperty("SBA")
    private double singleBetAmount;

    @JsonProperty("FU")
    private double factorUpdate;

    @JsonProperty("CF")
    private double calculatedFactor;

    @JsonProperty("SEL")
    private boolean selected;

    @JsonProperty("FP")
    private String fromPage;

    @JsonProperty("ES")
    private boolean isESports;

    public long getId() {
        return id;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getStakeTypeId() {
        return stakeTypeId;
    }

    public int getStakeOrderingId() {
        return stakeOrderingId;
    }

    public String getName() {
        return name;
    }

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public void setArgument(String argument) {
        this.argument = argument;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public double getSingleBetAmount() {
        return singleBetAmount;
    }

    public double getFactorUpdate() {
        return factorUpdate;
    }

    /**
     * Applies a factor pushed by the feed or the bet slip's update; it stays as the last update.
     * JSON sets the "FU" field alone, so a read stake keeps its "F".
     */
    @JsonIgnore
    public void setFactorUpdate(double factorUpdate) {
        this.factorUpdate = factorUpdate;
        this.factor = factorUpdate;
    }

    public void setCalculatedFactor(double calculatedFactor) {
        this.calculatedFactor = calculatedFactor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setIsESports(boolean isESports) {
        this.isESports = isESports;
    }

    /**
     * Takes over the feed data of another stake that now fills this slot (same type and ordering).
     */
    public void update(Stake stake) {
        id = stake.id;
        matchId = stake.matchId;
        name = stake.name;
        factor = stake.factor;
        argument = stake.argument;
        active = stake.active;
    }
}
