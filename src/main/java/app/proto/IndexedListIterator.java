/*
 * Bidirectional read-only iterator over an ImmutableList, with a cursor that sits between
 * elements: 0 is before the first element and size is after the last. size is captured at
 * construction, so the bounds stay fixed during iteration.
 */
package app.proto;

import java.util.NoSuchElementException;
import com.google.common.base.Preconditions;

public final class IndexedListIterator extends com.google.common.collect.UnmodifiableListIterator {
    public final int size;
    public int cursor;
    public final com.google.common.collect.ImmutableList list;

    public IndexedListIterator(com.google.common.collect.ImmutableList list, int index) {
        int size = list.size();
        // Valid starting positions run from 0 to size inclusive; anything else reaches
        // checkPositionIndex, which throws IndexOutOfBoundsException.
        if (index < 0 || index > size) {
            Preconditions.checkPositionIndex(index, size, "index");
        }
        this.size = size;
        this.cursor = index;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        com.google.common.collect.ImmutableList indexedList = this.list;
        int i = this.cursor;
        this.cursor = i + 1;
        return indexedList.get(i);
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        com.google.common.collect.ImmutableList indexedList = this.list;
        int i = this.cursor - 1;
        this.cursor = i;
        // For a 3-element list started at index 3, previous returns get(2) and leaves cursor at 2,
        // so nextIndex is then 2 and previousIndex is 1.
        return indexedList.get(i);
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }
}
