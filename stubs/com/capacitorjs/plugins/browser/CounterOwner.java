package com.capacitorjs.plugins.browser;

/** Replaces the browser plugin's merged lambda that owns a ReferenceCounter: helper is the captured helper. */
public final class CounterOwner implements ReferenceCounter.Owner {
    public final Object helper;
    public final int kind;

    public CounterOwner(Object target, int kind) {
        this.helper = target;
        this.kind = kind;
    }
}
