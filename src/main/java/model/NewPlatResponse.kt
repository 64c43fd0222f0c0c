package model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Error body of the new platform API: a code, a message and the errors behind it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NewPlatResponse {

    @JsonProperty("code")
    var code: Int = 0

    @JsonProperty("message")
    var message: String? = null

    @JsonProperty("errors")
    var errors: List<NewPlatError> = emptyList()
}
