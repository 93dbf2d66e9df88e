/*
 * A read-only collection base: every mutating method throws UnsupportedOperationException, so
 * subclasses supply only the reading side, namely a backing array with start and end bounds and
 * copyInto. Size and iteration remain the subclass's work through AbstractCollection.
 */
package app.ipc;

import java.util.AbstractCollection;
import java.util.Collection;

/** A collection that refuses every change. */
public abstract class ImmutableCollection extends AbstractCollection {
    public abstract Object[] internalArray();

    public abstract int internalArrayStart();

    public abstract int internalArrayEnd();

    /** Copies the elements in order from index 0; returns their count. */
    public abstract int copyInto(Object[] dst);

    /**
     * Final, like every mutator here, so no subclass can make the collection mutable.
     */
    @Override
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
