/*
 * Jackson-mapped notification: notification and client ids, a navigation type and value, and a
 * URL, each bound to a capitalized JSON name; unknown fields are ignored.
 */
package com.selvetia.totogaming.model.rest.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationData {

    @JsonProperty("NotificationId")
    private String notificationId;

    @JsonProperty("ClientId")
    private String clientId;

    @JsonProperty("NavigationType")
    private String navigationType;

    @JsonProperty("NavigationValue")
    private String navigationValue;

    @JsonProperty("Url")
    private String url;

    /**
     * The empty constructor lets Jackson create the object before setting the annotated fields.
     */
    public NotificationData() {
    }

    public NotificationData(String notificationId, String clientId, String navigationType, String navigationValue, String url) {
        this.notificationId = notificationId;
        this.clientId = clientId;
        this.navigationType = navigationType;
        this.navigationValue = navigationValue;
        this.url = url;
    }
}
