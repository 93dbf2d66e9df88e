/*
 * Gives SmallSet an index-based iterator over its backing list.
 */
package collection;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Iteration support for the small collections. */
public final class SmallCollections {
    private SmallCollections() {
    }

    /** Walks a list by index; remove() drops the element last returned. */
    public static final class ElementIterator<E> implements Iterator<E> {
        private final List<E> elements;
        /**
         * The position of the next element to return.
         */
        private int index;
        private boolean canRemove;

        public ElementIterator(List<E> elements) {
            this.elements = elements;
        }

        @Override
        public boolean hasNext() {
            return index < elements.size();
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            canRemove = true;
            return elements.get(index++);
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // Stepping back first keeps index on the element that slides into the freed slot. For
            // example, after next() returned element 2, index is 3; remove drops element 2 and
            // index becomes 2.
            elements.remove(--index);
            // Cleared so that a second remove() without a new next() throws.
            canRemove = false;
        }
    }
}
