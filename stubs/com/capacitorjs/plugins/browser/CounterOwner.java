package com.capacitorjs.plugins.browser;

/** Replaces the browser plugin's merged lambda that owns a ReferenceCounter: a_5 is the captured helper. */
public final class CounterOwner implements ReferenceCounter.Owner {
    public final Object a_5;
    public final int b;

    public CounterOwner(Object target, int kind) {
        this.a_5 = target;
        this.b = kind;
    }
}
