/*
 * Empty final class; its private constructor blocks instantiation, and it declares nothing.
 */
package com.capacitorjs.plugins.clipboard;

public final class R$dimen {
    private R$dimen() {
    }
}
