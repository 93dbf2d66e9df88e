/*
 * Read-only list base whose subclasses supply size() and get(); searching, equality, hashing,
 * iteration and slicing are all built on those two. Slices share storage with their list through
 * SubList, and every mutator throws UnsupportedOperationException. Null is never found by indexOf
 * or lastIndexOf.
 */
package app.ipc;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    @Override
    public ImmutableList subList(int fromIndex, int exclusiveEndIndex) {
        // After the range check, a full-range slice returns this list and an empty one returns the
        // shared EMPTY list. For example, on five elements subList(1, 4) yields a SubList with
        // offset 1 and length 3.
        IndexChecks.checkPositionIndexes(fromIndex, exclusiveEndIndex, size());
        int length = exclusiveEndIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new SubList(this, fromIndex, length);
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        return indexOf(object) >= 0;
    }

    /**
     * Equal to any List with the same elements in the same order, whatever its class, as the
     * java.util.List contract requires.
     */
    @Override
    public final boolean equals(@CheckForNull Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        List<?> other = (List<?>) o;
        int size = size();
        if (size != other.size()) {
            return false;
        }

        // Random-access lists are compared by index; others by stepping both iterators, where one
        // iterator running out early means the lengths differ.
        if (other instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!Objects.equals(get(i), other.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator<?> thisIt = iterator();
        Iterator<?> otherIt = other.iterator();
        while (thisIt.hasNext()) {
            if (!otherIt.hasNext()) {
                return false;
            }
            if (!Objects.equals(thisIt.next(), otherIt.next())) {
                return false;
            }
        }
        return !otherIt.hasNext();
    }

    @Override
    public final int hashCode() {
        int hashCode = 1;
        int size = size();
        for (int i = 0; i < size; i++) {
            // Uses the List hash formula, so equal lists of other classes hash alike; for elements
            // hashing to 5 and 7 the result is 31 * (31 * 1 + 5) + 7 = 1123.
            hashCode = 31 * hashCode + get(i).hashCode();
        }

        return hashCode;
    }

    @Override
    public final int indexOf(@CheckForNull Object o) {
        // Null is reported as absent without scanning.
        if (o == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final int lastIndexOf(@CheckForNull Object o) {
        if (o == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIteratorBase listIterator(int index) {
        int size = size();
        // Accepts 0 through size inclusive, since a list iterator's cursor may sit after the last
        // element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(index, size, "index"));
        }
        // An empty list gets the shared EMPTY_ITERATOR instead of a new iterator.
        if (isEmpty()) {
            return RegularImmutableList.EMPTY_ITERATOR;
        }
        return new ImmutableListIterator(this, index);
    }

    @Deprecated
    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyInto(Object[] os) {
        // The target array must have at least size() slots; the return value is the count written.
        int size = size();
        for (int i = 0; i < size; i++) {
            os[i] = get(i);
        }
        return size;
    }
}
