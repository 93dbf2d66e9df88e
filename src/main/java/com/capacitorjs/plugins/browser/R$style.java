/*
 * Empty final class; its private constructor blocks instantiation, and it declares nothing.
 */
package com.capacitorjs.plugins.browser;

public final class R$style {
    private R$style() {
    }
}
