package com.selvetia.newplatapi.exceptions

import com.fasterxml.jackson.databind.ObjectMapper
import model.NewPlatError
import model.NewPlatResponse

class NewPlatHttpException(json: String? = null) : Exception() {

    /**
     * Parsed once in the constructor; code, message and errors all read from this single response.
     * No body reads as an empty response.
     */
    val response: NewPlatResponse =
        ObjectMapper()
            .readValue(
                json ?: "{}",
                NewPlatResponse::class.java
            )

    val code: Int
        get() = response.code

    override val message: String?
        get() = response.message

    val errors: List<NewPlatError>
        get() = response.errors
}
