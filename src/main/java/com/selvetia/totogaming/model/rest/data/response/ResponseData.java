/*
 * The payload under Data binds to T only when the caller hands Jackson the full generic type, for
 * example through a TypeReference. Without it, Jackson falls back to maps, lists and boxed
 * scalars. The other keys carry two success flags, message strings, numeric codes and loose
 * parameters, and they can be read whatever T is. Unknown keys are skipped.
 */
package com.selvetia.totogaming.model.rest.data.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * Envelope of every platform REST answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseData<T> {

    /**
     * This flag and SuccessPlatform are read independently, and each is false when its key is
     * missing.
     */
    @JsonProperty("Success")
    private boolean success;

    @JsonProperty("SuccessPlatform")
    private boolean successPlatform;

    /**
     * The payload is null when the Data key is absent or holds JSON null.
     */
    @JsonProperty("Data")
    private T data;

    @JsonProperty("Message")
    private String message;

    /**
     * This is bound as one string, not a list, so a JSON array under this key would not bind.
     */
    @JsonProperty("ErrorMessageList")
    private String errorMessageList;

    @JsonProperty("ErrorMessage")
    private String errorMessage;

    /**
     * This is a primitive int, so a missing key reads as 0, which looks the same as an explicit 0.
     */
    @JsonProperty("ErrorEntryKey")
    private int errorEntryKey;

    /**
     * These values are untyped: JSON objects become maps, arrays become lists, and numbers become
     * boxed Java numbers.
     */
    @JsonProperty("Params")
    private List<Object> params;

    /**
     * This defaults to 0 when absent, just like ErrorEntryKey.
     */
    @JsonProperty("Result")
    private int result;

    @JsonProperty("DescList")
    private String descList;

    public boolean isSuccess() {
        return success;
    }

    public boolean isSuccessPlatform() {
        return successPlatform;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessageList() {
        return errorMessageList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorEntryKey() {
        return errorEntryKey;
    }

    public List<Object> getParams() {
        return params;
    }

    public int getResult() {
        return result;
    }

    public String getDescList() {
        return descList;
    }
}
