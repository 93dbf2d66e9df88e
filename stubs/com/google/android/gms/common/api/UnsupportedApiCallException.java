package com.google.android.gms.common.api;

import common.Feature;

/** Replaces the Play services UnsupportedApiCallException: the service lacks a feature a call needs. */
public final class UnsupportedApiCallException extends UnsupportedOperationException {
    public UnsupportedApiCallException(Feature feature) {
        super("Missing ".concat(String.valueOf(feature)));
    }
}
