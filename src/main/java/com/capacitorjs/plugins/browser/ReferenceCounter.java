/*
 * Counts uses of a CustomTabsHelper. When the count falls to zero or below, it reaches that helper
 * through its CounterOwner and passes 2 to the helper's listener.
 */
package com.capacitorjs.plugins.browser;

import com.capacitorjs.plugins.camera.SharedListener;

public final class ReferenceCounter {
    public int count = 0;
    public boolean closed = false;
    public ReferenceCounter.Owner owner;

    public ReferenceCounter(final ReferenceCounter.Owner owner) {
        this.owner = owner;
    }

    // Notifies the helper's listener only once, when the count first drops to zero or below.
    public final void decrement() {
        --this.count;
        if (this.count <= 0) {
            if (!this.closed && this.owner != null) {
                CustomTabsHelper.ConnectionListener listener = ((CustomTabsHelper)((CounterOwner)this.owner).helper).listener;
                if (listener != null) {
                    ((SharedListener)listener).onEvent(2);
                }
            }

            // closed is set even when the owner or listener is null. Starting from a count of 1,
            // two decrements give 0, which may notify, and then -1, which stays silent.
            this.closed = true;
        }

    }

    public interface Owner {
    }
}
