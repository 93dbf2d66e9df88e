package com.google.android.gms.common.api;

/** Replaces the Play services ApiException: an exception carrying a failed Status. */
public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.statusCode + ": " + (status.message != null ? status.message : ""));
        this.status = status;
    }
}
