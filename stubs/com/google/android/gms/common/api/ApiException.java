package com.google.android.gms.common.api;

/** Replaces the Play services ApiException: an exception carrying a failed Status. */
public class ApiException extends Exception {
    public final Status a;

    public ApiException(Status status) {
        super(status.d_4 + ": " + (status.message != null ? status.message : ""));
        this.a = status;
    }
}
