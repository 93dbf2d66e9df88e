package com.google.android.gms.common.api;

/** Replaces the Play services Scope: an OAuth scope string with value equality. */
public final class Scope {
    public final String scopeUri;

    public Scope(String scopeUri) {
        // Null or empty is accepted here; Play services' Scope throws IllegalArgumentException for
        // it.
        this.scopeUri = scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && scopeUri.equals(((Scope) o).scopeUri);
    }

    @Override
    public int hashCode() {
        return scopeUri.hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
