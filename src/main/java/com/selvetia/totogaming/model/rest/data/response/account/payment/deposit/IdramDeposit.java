/*
 * Holds an integer id plus a receiver name and receiver id. There are no getters or setters, so
 * values come only from the three-argument constructor or from Jackson through the annotated
 * fields.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.deposit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IdramDeposit {

    /**
     * This is a primitive int, so Jackson leaves 0 when Id is missing.
     */
    @JsonProperty("Id")
    private int id;

    @JsonProperty("ReceiverName")
    private String receiverName;

    @JsonProperty("ReceiverId")
    private String receiverId;

    /**
     * Jackson needs this no-argument constructor to build the object while reading JSON.
     */
    public IdramDeposit() {
    }

    /**
     * The arguments are stored as given, with no null or range checks.
     */
    public IdramDeposit(int id, String receiverName, String receiverId) {
        this.id = id;
        this.receiverName = receiverName;
        this.receiverId = receiverId;
    }
}
