package model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One entry of a new platform error body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NewPlatError
