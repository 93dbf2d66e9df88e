/*
 * Array-backed ImmutableList whose elements and size come straight from the array given to the
 * constructor. Its internal-array methods expose the whole array, from 0 to size, to views such as
 * SubList.
 */
package app.ipc;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {

  public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0]);

  /**
   * Must follow EMPTY, since the iterator constructor reads the list's size during static
   * initialization.
   */
  public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(EMPTY, 0);

  public final transient Object[] elements;

  public final transient int size;

  /**
   * The array is kept as given, not copied, so the caller must not change it afterwards.
   */
  public RegularImmutableList(Object[] array) {
    this.elements = array;
    this.size = array.length;
  }

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final int copyInto(Object[] os) {
    System.arraycopy(elements, 0, os, 0, size);
    return size;
  }

  @Override
  public final int internalArrayStart() {
    return 0;
  }

  @Override
  public final int internalArrayEnd() {
    return size;
  }

  @Override
  public final Object[] internalArray() {
    return elements;
  }

  @Override
  public final Object get(int index) {
    IndexChecks.checkElementIndex(index, size);

    // A null slot throws NullPointerException here rather than being returned.
    return Objects.requireNonNull(elements[index]);
  }
}
