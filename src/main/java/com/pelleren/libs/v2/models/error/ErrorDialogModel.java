package com.pelleren.libs.v2.models.error;

import com.google.gson.annotations.SerializedName;

/**
 * An error body of the server, {"error": {"id": .., "code": .., "message": ..}}. The
 * id and code are read as text, so "409" and 409 both give "409"; error is null when the body has
 * no "error" entry.
 */
public class ErrorDialogModel {

    @SerializedName("error")
    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        @SerializedName("id")
        private String id;
        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
