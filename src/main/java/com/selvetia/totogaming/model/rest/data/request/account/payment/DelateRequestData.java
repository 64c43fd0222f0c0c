/*
 * Empty Jackson model; ignoreUnknown makes it accept any JSON object.
 */
package com.selvetia.totogaming.model.rest.data.request.account.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DelateRequestData {
}
