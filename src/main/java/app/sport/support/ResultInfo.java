/*
 * Holds the outcome of an operation as one mutable record of title, codes, count, payload,
 * callback, error text and description, filled in through a fluent builder. newBuilder creates a
 * fresh record together with an inner Builder bound to it, and each builder setter writes straight
 * into that record through the package-private static setters. build hands back the very record
 * the builder has been writing to, so callers read it through plain getters. getErrorText is the
 * one getter with logic: it fills in a default error text from the status on first read.
 */
package app.sport.support;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.MessageHelper.ActionCallback;

/**
 * Only newBuilder can create instances, since the sole constructor is private.
 */
public final class ResultInfo {

    private String title;
    private int code;
    private int count;
    private Object payload;
    private ActionCallback type;
    private String errorText;
    private String description;

    /**
     * Defaults that apply when the builder never sets them: status starts at 2 and mode at 0,
     * while the other fields start as null or 0.
     */
    private int status = 2;
    private int mode = 0;
    private int resultCode;

    private ResultInfo() {
    }

    /**
     * Package-private static setters let the inner Builder and other classes in this package write
     * fields of any instance without public mutators.
     */
    static void setStatus(ResultInfo resultInfo, int status) {
        resultInfo.status = status;
    }

    static void setTitle(ResultInfo resultInfo, String title) {
        resultInfo.title = title;
    }

    static void setCode(ResultInfo resultInfo, int code) {
        resultInfo.code = code;
    }

    static void setCount(ResultInfo resultInfo, int count) {
        resultInfo.count = count;
    }

    static void setMode(ResultInfo resultInfo, int status) {
        resultInfo.mode = status;
    }

    static void setPayload(ResultInfo resultInfo, Object payload) {
        resultInfo.payload = payload;
    }

    static void setType(ResultInfo resultInfo, ActionCallback type) {
        resultInfo.type = type;
    }

    static void setResultCode(ResultInfo resultInfo, int resultCode) {
        resultInfo.resultCode = resultCode;
    }

    static void setErrorText(ResultInfo resultInfo, String errorText) {
        resultInfo.errorText = errorText;
    }

    static void setDescription(ResultInfo resultInfo, String description) {
        resultInfo.description = description;
    }

    public static Builder newBuilder() {
        // The outer record is created first, and the Builder is bound to it as an inner instance;
        // every builder call then mutates that one record.
        return new ResultInfo().new Builder();
    }

    public final class Builder {

        private Builder() {
        }

        @NonNull
        public ResultInfo build() {
            // Returns the same instance, not a copy, so build can be called twice and setters used
            // after build still change the returned object.
            return ResultInfo.this;
        }

        public Builder setCount(int count) {
            ResultInfo.setCount(ResultInfo.this, count);
            return this;
        }

        public Builder setStatus(int status) {
            ResultInfo.setStatus(ResultInfo.this, status);
            return this;
        }

        public Builder setMode(int mode) {
            ResultInfo.setMode(ResultInfo.this, mode);
            return this;
        }

        public Builder setCode(int code) {
            ResultInfo.setCode(ResultInfo.this, code);
            return this;
        }

        public Builder setTitle(String title) {
            ResultInfo.setTitle(ResultInfo.this, title);
            return this;
        }

        public Builder setDescription(String description) {
            ResultInfo.setDescription(ResultInfo.this, description);
            return this;
        }

        public Builder setPayload(Object payload) {
            ResultInfo.setPayload(ResultInfo.this, payload);
            return this;
        }

        public Builder setType(ActionCallback type) {
            ResultInfo.setType(ResultInfo.this, type);
            return this;
        }

        public Builder setResultCode(int resultCode) {
            ResultInfo.setResultCode(ResultInfo.this, resultCode);
            return this;
        }

        public Builder setErrorText(String errorText) {
            ResultInfo.setErrorText(ResultInfo.this, errorText);
            return this;
        }
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Object getPayload() {
        return payload;
    }

    public ActionCallback getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorText() {
        // Lazily fills an empty or null error text: status 3 yields "Error", any other status
        // yields null. The result is stored in the field, so once "Error" is set it stays even if
        // the status is later changed through a kept builder.
        if (TextUtils.isEmpty(errorText)) {
            errorText = (status == 3/*STATUS_ERROR*/) ? "Error" : null;
        }
        return errorText;
    }

    public int getCount() {
        return count;
    }
}
