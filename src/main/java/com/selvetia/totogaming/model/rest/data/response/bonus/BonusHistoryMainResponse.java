/*
 * Empty Jackson target for a JSON object; every incoming key is ignored.
 */
package com.selvetia.totogaming.model.rest.data.response.bonus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusHistoryMainResponse {
}
