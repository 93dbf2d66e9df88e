/*
 * Makes a list iterator read-only: set, add and remove always throw UnsupportedOperationException,
 * so subclasses write only the navigation methods.
 */
package app.ipc;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ImmutableListIteratorBase implements ListIterator, Iterator {
    @Deprecated
    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
