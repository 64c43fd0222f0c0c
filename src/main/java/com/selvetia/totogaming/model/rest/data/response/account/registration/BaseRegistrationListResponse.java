/*
 * Empty generic Jackson target with type parameter T; every incoming key is ignored.
 */
package com.selvetia.totogaming.model.rest.data.response.account.registration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseRegistrationListResponse<T> {
}
