/*
 * Walks an ImmutableList in both directions by index, where index is the cursor between elements.
 * next reads the element at the cursor and moves right, and previous moves left and reads there.
 */
package app.ipc;

import java.util.NoSuchElementException;

public final class ImmutableListIterator extends ImmutableListIteratorBase {

    public final int size;

    public int index;
    public final ImmutableList list;

    public ImmutableListIterator(ImmutableList list, int index) {
        this.size = list.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(index, this.size, "index"));
        }
        this.index = index;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // On three elements with index 1, next returns element 1 and leaves index at 2; previous
        // then returns element 1 again and leaves index at 1.
        return list.get(index++);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--index);
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }
}
