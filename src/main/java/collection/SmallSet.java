/*
 * Keeps a set in an ArrayList and rejects duplicates by a linear equals() scan, which suits only a
 * few elements. Iteration, including removal, goes through SmallCollections.ElementIterator on the
 * same list.
 */
package collection;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;

/** A set kept in an array list, for a few elements. */
public final class SmallSet<E> extends AbstractSet<E> {
    private final ArrayList<E> elements;

    public SmallSet(int capacity) {
        this.elements = new ArrayList<>(capacity);
    }

    @Override
    public boolean add(E element) {
        // The scan makes each add cost O(n). An element equal to one already stored leaves the set
        // unchanged.
        if (elements.contains(element)) {
            return false;
        }
        return elements.add(element);
    }

    @Override
    public void clear() {
        elements.clear();
    }

    @Override
    public Iterator<E> iterator() {
        return new SmallCollections.ElementIterator<>(elements);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
