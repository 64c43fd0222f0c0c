/*
 * Jackson model with no fields; any JSON properties are ignored on reading.
 */
package com.selvetia.totogaming.model.local;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CityModel {
}
