package com.selvetia.totogaming.model.websocket.data.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A profit entry of a tournament.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Profit {
}
