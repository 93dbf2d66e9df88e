/*
 * Empty final class; its private constructor blocks instantiation, and it declares nothing.
 */
package com.capacitorjs.plugins.camera;

public final class R$xml {
    private R$xml() {
    }
}
