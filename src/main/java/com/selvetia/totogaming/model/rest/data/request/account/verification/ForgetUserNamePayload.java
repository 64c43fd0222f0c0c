/*
 * Holds no fields, so Jackson skips every incoming property when reading JSON into it.
 */
package com.selvetia.totogaming.model.rest.data.request.account.verification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForgetUserNamePayload {
}
