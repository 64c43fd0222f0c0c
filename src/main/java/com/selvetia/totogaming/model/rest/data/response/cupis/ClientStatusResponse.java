/*
 * Empty Jackson target for a JSON object; every incoming key is ignored.
 */
package com.selvetia.totogaming.model.rest.data.response.cupis;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientStatusResponse {
}
