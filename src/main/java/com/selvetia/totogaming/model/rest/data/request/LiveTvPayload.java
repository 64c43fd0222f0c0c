/*
 * Fieldless Jackson model; unknown JSON properties are skipped when it is read.
 */
package com.selvetia.totogaming.model.rest.data.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveTvPayload {
}
