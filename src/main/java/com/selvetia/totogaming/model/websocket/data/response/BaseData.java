/*
 * Holds the fields every node shares, read from JSON under ID, GID, N and O. Plain setters let
 * feed updates overwrite them. It extends the data binding BaseObservable, but the setters here
 * only assign values and raise no change notice.
 */
package com.selvetia.totogaming.model.websocket.data.response;

import androidx.databinding.BaseObservable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Common part of every node of the sports tree: numeric id, group id, name and display order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseData extends BaseObservable {

    @JsonProperty("ID")
    private int id;

    @JsonProperty("GID")
    private String gid;

    @JsonProperty("N")
    private String name;

    @JsonProperty("O")
    private int order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessor is spelled getGId and maps to the gid field read from GID.
     */
    public String getGId() {
        return gid;
    }

    public void setGId(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
