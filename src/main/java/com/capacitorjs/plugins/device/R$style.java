/*
 * Empty final class; its private constructor blocks instantiation, and it declares nothing.
 */
package com.capacitorjs.plugins.device;

public final class R$style {
    private R$style() {
    }
}
