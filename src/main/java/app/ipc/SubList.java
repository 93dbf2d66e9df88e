/*
 * View of a range of another ImmutableList: it stores the parent, an offset and a length, and maps
 * each index by adding the offset before asking the parent.
 */
package app.ipc;

import javax.annotation.CheckForNull;

public final class SubList extends ImmutableList {
  public final transient int offset;

  public final transient int size;

  public final ImmutableList parent;

  public SubList(ImmutableList parent, int offset, int length) {
    this.parent = parent;
    this.offset = offset;
    this.size = length;
  }

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final ImmutableList subList(int fromIndex, int toIndex) {
    IndexChecks.checkPositionIndexes(fromIndex, toIndex, size);
    // Slices of this view are taken straight from the parent rather than stacked on the view;
    // subList(1, 2) of a view at offset 2 asks the parent for subList(3, 4).
    return parent.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public final Object get(int index) {
    IndexChecks.checkElementIndex(index, size);
    return parent.get(index + offset);
  }

  @Override
  public final int internalArrayEnd() {
    // For a parent starting at 0, offset 2 and size 3 give the backing range 2 to 5.
    return parent.internalArrayStart() + offset + size;
  }

  @Override
  public final int internalArrayStart() {
    return parent.internalArrayStart() + offset;
  }

  @Override
  @CheckForNull
  public final Object[] internalArray() {
    return parent.internalArray();
  }
}
