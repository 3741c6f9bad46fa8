/*
 * Read-only collection base: every mutator throws UnsupportedOperationException, and elements come
 * from readOnlyIterator. When the target array is too small and getInternalArray exposes an array,
 * toArray copies straight from it. Otherwise toArray sizes the target and fills it through
 * copyInto.
 */
package app.proto;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes elements in iteration order starting at offset and returns the index after the last
     * one written; the caller sizes dst. For 3 elements at offset 2 it returns 5.
     */
    public int copyInto(Object[] dst, int offset) {
        Iterator<E> it = iterator();
        while (it.hasNext()) {
            dst[offset++] = it.next();
        }
        return offset;
    }

    /**
     * toArray calls this and getEnd only when getInternalArray is non-null, so with the default
     * null they are never reached.
     */
    public int getStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<E> iterator() {
        return readOnlyIterator();
    }

    public int getEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean contains(Object obj);

    public abstract com.google.common.collect.UnmodifiableIterator<E> readOnlyIterator();

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public Object[] getInternalArray() {
        return null;
    }

    @Override
    @Deprecated
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        // An empty collection returns the shared EMPTY_ARRAY itself, since its length 0 already
        // equals size.
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final <T> T[] toArray(T[] other) {
        Objects.requireNonNull(other);
        int size = size();
        if (other.length < size) {
            Object[] internal = getInternalArray();
            if (internal != null) {
                return (T[]) Arrays.copyOfRange(internal, getStart(), getEnd(), other.getClass());
            }
            // Makes a fresh array with exactly size slots and the argument's component type, so a
            // String[] argument still yields a String[].
            other = (T[]) ((Object[]) Array.newInstance(other.getClass().getComponentType(), size));
        } else if (other.length > size) {
            // As Collection.toArray requires, the slot right after the last element is nulled:
            // size 3 into length 5 nulls index 3 and leaves index 4 as it was.
            other[size] = null;
        }
        copyInto(other, 0);
        return other;
    }
}
