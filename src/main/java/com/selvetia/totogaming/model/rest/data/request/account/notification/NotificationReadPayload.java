/*
 * Empty Jackson model; ignoreUnknown makes it accept any JSON object.
 */
package com.selvetia.totogaming.model.rest.data.request.account.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationReadPayload {
}
